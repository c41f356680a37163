/*
 * Forwards each offset it receives, as a function value, to the view model's drag offset setter.
 */
package com.github.velvevel.video.screen

import androidx.compose.ui.geometry.Offset

import com.github.velvevel.common.viewmodel.vm.ActBaseVM

internal class BannerDragOffsetHandler(
    private val actBaseVM: ActBaseVM,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        actBaseVM.setDragOffset(offset)
    }
}
