/*
 * Callback run after a reward ad succeeds. It logs ads_unlock_success first, then asks the view
 * model to unlock the chapter named by the stored effect.
 */
package com.github.velvevel.video.screen

import com.blankj.utilcode.util.Utils
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.vm.VideoDetailVM
import com.umeng.analytics.MobclickAgent

private class AdUnlockSuccessAction(
    private val vm: VideoDetailVM,
    private val effect: VideoDetailEffect
) : () -> Unit {
    override fun invoke() {
        MobclickAgent.onEvent(Utils.getApp(), "ads_unlock_success")
        // The cast throws ClassCastException unless the effect given at construction is
        // ShowRewardAd; its chapterId picks the chapter to unlock.
        vm.adUnlock((effect as VideoDetailEffect.ShowRewardAd).chapterId)
    }
}
