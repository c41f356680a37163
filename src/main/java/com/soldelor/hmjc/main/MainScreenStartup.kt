/*
 * Invoking it requests the app version, passing false, and logs the home_page analytics event.
 */
package com.soldelor.hmjc.main

import com.blankj.utilcode.util.Utils
import com.github.velvevel.core.viewmodel.appVersionVM
import com.umeng.analytics.MobclickAgent

internal object MainScreenStartup : () -> Unit {
    override fun invoke() {
        appVersionVM.getAppVersion(false)
        MobclickAgent.onEvent(Utils.getApp(), "home_page")
    }
}
