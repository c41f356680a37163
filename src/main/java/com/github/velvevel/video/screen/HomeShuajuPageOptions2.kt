package com.github.velvevel.video.screen

import androidx.navigation.NavOptionsBuilder
import com.blankj.utilcode.util.Utils
import com.umeng.analytics.MobclickAgent

internal object HomeShuajuPageOptions2 : (NavOptionsBuilder) -> Unit {
    /**
     * Logs the same event as HomeShuajuPageOptions and leaves the options unchanged.
     */
    override fun invoke(navOptions: NavOptionsBuilder) {
        MobclickAgent.onEvent(Utils.getApp(), "home_shuaju_page")
    }
}
