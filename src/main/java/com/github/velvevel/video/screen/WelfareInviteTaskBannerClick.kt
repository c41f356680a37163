/*
 * Banner click callback that passes the welfare invite task click on to the shared ActBaseVM.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.common.viewmodel.vm.ActBaseVM

private class WelfareInviteTaskBannerClick(
    private val actBaseVM: ActBaseVM
) : () -> Unit {
    override fun invoke() {
        actBaseVM.clickWelfareInviteTaskBanner()
    }
}
