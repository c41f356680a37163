/*
 * Handles a cancelled reward-ad unlock as a no-argument callback. It shows the unlock-failed
 * string as a toast, then logs the ads_unlock_cancel analytics event.
 */
package com.github.velvevel.video.screen

import com.blankj.utilcode.util.Utils
import com.github.velvevel.core.ext.toXmlString
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.video.R
import com.umeng.analytics.MobclickAgent

private object AdUnlockCancelAction : () -> Unit {
    override fun invoke() {
        ToasterUtil.show(R.string.video_unlock_failed.toXmlString())
        MobclickAgent.onEvent(Utils.getApp(), "ads_unlock_cancel")
    }
}
