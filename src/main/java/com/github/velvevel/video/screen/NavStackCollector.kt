/*
 * Flow collector that forwards each emitted navigation back-stack list to the view model. It
 * passes a new mutable copy rather than the emitted list itself.
 */
package com.github.velvevel.video.screen

import androidx.navigation.NavBackStackEntry
import com.github.velvevel.video.screen.vm.VideoDetailVM
import kotlinx.coroutines.flow.FlowCollector

internal class NavStackCollector(
    private val vm: VideoDetailVM
) : FlowCollector<List<NavBackStackEntry>> {
    override suspend fun emit(value: List<NavBackStackEntry>) {
        vm.setNavStackList(value.toMutableList())
    }
}
