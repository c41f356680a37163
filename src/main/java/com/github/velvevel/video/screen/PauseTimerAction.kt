/*
 * Function object that forwards each call to WelfareVM.pauseTimer on the held view model.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.common.viewmodel.vm.WelfareVM

internal class PauseTimerAction(val welfareVM: WelfareVM) : () -> Unit {
    override fun invoke() {
        welfareVM.pauseTimer()
    }
}
