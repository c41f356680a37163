/*
 * Drag callback that passes each offset it receives unchanged to the shared ActBaseVM, which
 * stores the drag position.
 */
package com.github.velvevel.video.screen

import androidx.compose.ui.geometry.Offset
import com.github.velvevel.common.viewmodel.vm.ActBaseVM

private class DragOffsetChange(
    private val actBaseVM: ActBaseVM
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        actBaseVM.setDragOffset(offset)
    }
}
