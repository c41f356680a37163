/*
 * Confirm callback for the ad-unlock choice. It logs the ads_unlock_sure event, then tells the
 * view model to close the unlock-type chooser dialog.
 */
package com.github.velvevel.video.screen

import com.blankj.utilcode.util.Utils
import com.github.velvevel.video.screen.vm.VideoDetailVM
import com.umeng.analytics.MobclickAgent

private class AdUnlockSureAction(
    private val vm: VideoDetailVM
) : () -> Unit {
    override fun invoke() {
        MobclickAgent.onEvent(Utils.getApp(), "ads_unlock_sure")
        vm.hideChooseUnlockTypeDialog()
    }
}
