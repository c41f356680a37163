/*
 * Acts as a navigation-options block, but it sets no options on the builder. It only logs the
 * "home_shuaju_page" analytics event through MobclickAgent.
 */
package com.github.velvevel.video.screen

import com.ramcosta.composedestinations.navigation.DestinationsNavOptionsBuilder
import com.blankj.utilcode.util.Utils
import com.umeng.analytics.MobclickAgent

internal object HomeShuajuPageOptions : (DestinationsNavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: DestinationsNavOptionsBuilder) {
        // Utils.getApp() provides the application context, so logging needs no context from the
        // caller.
        MobclickAgent.onEvent(Utils.getApp(), "home_shuaju_page")
    }
}
