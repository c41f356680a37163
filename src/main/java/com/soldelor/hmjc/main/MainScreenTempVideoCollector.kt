/*
 * When the collected value is 1, opens the video detail screen for the current home video and
 * chapter held in MainTabState. Every other value is ignored.
 */
package com.soldelor.hmjc.main

import androidx.compose.runtime.State
import com.blankj.utilcode.util.Utils
import com.github.velvevel.common.viewmodel.contract.MainTabState
import com.lt.compose_views.compose_pager.ComposePagerState
import com.ramcosta.composedestinations.generated.video.destinations.VideoDetailScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.flow.FlowCollector

internal class MainScreenTempVideoCollector(
    private val navigator: DestinationsNavigator,
    private val vmState: State<MainTabState>,
    private val pagerState: ComposePagerState
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value == 1) {
            val currentHomeVideoId =
                vmState.value.currentHomeVideoId
            val currentHomeChapterId =
                vmState.value.currentHomeChapterId
            navigator.navigate(
                VideoDetailScreenDestination(
                    currentHomeVideoId,
                    currentHomeChapterId ?: ""
                )
            ) {
                // These lines run inside the nav-options builder, so they execute during the
                // navigate call. Resetting the pager to page 0 means that coming back from the
                // detail screen shows the first page rather than page 1 again.
                MobclickAgent.onEvent(Utils.getApp(), "home_shuaju_page")
                //切换回第一页
                pagerState.setPageIndex(0)
            }
        }
    }
}
