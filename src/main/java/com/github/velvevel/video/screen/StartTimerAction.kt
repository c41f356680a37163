/*
 * Function object that passes its string argument unchanged to WelfareVM.startTimer on each call.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.common.viewmodel.vm.WelfareVM

internal class StartTimerAction(val welfareVM: WelfareVM) : (String) -> Unit {
    override fun invoke(it: String) {
        welfareVM.startTimer(it)
    }
}
