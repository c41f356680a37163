/*
 * Starts the Umeng common SDK with the application context, the constant app key, the channel held
 * by ConfigRepository and the phone device type.
 */
package com.github.velvevel.core.umeng

import com.blankj.utilcode.util.Utils
import com.github.velvevel.core.mmkv.ConfigRepository
import com.umeng.commonsdk.UMConfigure

object UmengUtils {

    fun initUmeng() {
        UMConfigure.init(
            Utils.getApp(),
            UmengConstant.APP_KEY,
            ConfigRepository.channel,
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
    }
}
