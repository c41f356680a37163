/*
 * Zero-argument function object that forwards each call to WelfareVM.clickRedEnvelope on the held
 * view model.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.common.viewmodel.vm.WelfareVM

internal class ClickRedEnvelopeAction(val welfareVM: WelfareVM) : () -> Unit {
    override fun invoke() {
        welfareVM.clickRedEnvelope()
    }
}
