/*
 * A function object that forwards a click to the view model's welfare invite task banner handler.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.common.viewmodel.vm.ActBaseVM

internal class WelfareInviteBannerClick(
    private val actBaseVM: ActBaseVM,
) : () -> Unit {
    override fun invoke() {
        actBaseVM.clickWelfareInviteTaskBanner()
    }
}
