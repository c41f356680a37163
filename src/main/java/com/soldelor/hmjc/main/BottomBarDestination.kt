package com.soldelor.hmjc.main

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.soldelor.hmjc.R
import com.ramcosta.composedestinations.generated.mine.destinations.MineTabScreenDestination
import com.ramcosta.composedestinations.generated.video.destinations.VideoTabScreenDestination
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

/**
 * 底部导航栏
 */
enum class BottomBarDestination(
    val direction: DirectionDestinationSpec,
    @param:StringRes val label: Int,
    @param:DrawableRes val iconRes: Int,
    @param:DrawableRes val iconResSelect: Int
) {
    /**
     * Each entry pairs a destination and label with its unselected icon and, last, its selected
     * icon; entries are declared in the order listed.
     */
    Tab1(VideoTabScreenDestination, R.string.app_home, R.drawable.app_ic_tab_home_d,R.drawable.app_ic_tab_home_s),
    /**
     * 个人中心
     */
    Tab4(MineTabScreenDestination, R.string.app_mine, R.drawable.app_ic_tab_mine_d,R.drawable.app_ic_tab_mine_s);
}
