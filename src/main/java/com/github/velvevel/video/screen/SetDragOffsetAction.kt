/*
 * Function object that takes an Offset and passes it unchanged to WelfareVM.setDragOffset on each
 * call.
 */
package com.github.velvevel.video.screen

import androidx.compose.ui.geometry.Offset
import com.github.velvevel.common.viewmodel.vm.WelfareVM

internal class SetDragOffsetAction(val welfareVM: WelfareVM) : (Offset) -> Unit {
    override fun invoke(it: Offset) {
        welfareVM.setDragOffset(it)
    }
}
