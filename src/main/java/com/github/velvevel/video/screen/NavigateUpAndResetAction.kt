/*
 * Back callback that asks the outer navigator to go up one destination. After that call, it resets
 * the video detail view model.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.video.screen.vm.VideoDetailVM
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

private class NavigateUpAndResetAction(
    private val outerNavigator: DestinationsNavigator,
    private val vm: VideoDetailVM
) : () -> Unit {
    override fun invoke() {
        outerNavigator.navigateUp()
        vm.resetVM()
    }
}
