/*
 * Same event-logging options block as HomeShuajuPageOptions. VideoDetailNavigationClick passes
 * this one when it navigates, so the event is also logged on that path.
 */
package com.github.velvevel.video.screen

import com.ramcosta.composedestinations.navigation.DestinationsNavOptionsBuilder
import com.blankj.utilcode.util.Utils
import com.umeng.analytics.MobclickAgent

internal object HomeShuajuPageOptions2 : (DestinationsNavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: DestinationsNavOptionsBuilder) {
        // Logs under the same event id as HomeShuajuPageOptions, so analytics cannot tell the two
        // navigation paths apart.
        MobclickAgent.onEvent(Utils.getApp(), "home_shuaju_page")
    }
}
