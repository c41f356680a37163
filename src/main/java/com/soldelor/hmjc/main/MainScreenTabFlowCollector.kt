/*
 * Collects an Int flow of page indices. When the outer pager is on its first page, each index 0, 1
 * or 2 logs an analytics event and stores its section name as the global top screen. Other values
 * are ignored.
 */
package com.soldelor.hmjc.main

import androidx.compose.runtime.State
import com.blankj.utilcode.util.Utils
import com.github.velvevel.core.route.graph.OuterPagerState
import com.github.velvevel.core.viewmodel.GlobalState
import com.github.velvevel.core.viewmodel.globalViewModel
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.flow.FlowCollector

internal class MainScreenTabFlowCollector(
    private val outerPagerState: OuterPagerState,
    private val globalState: State<GlobalState>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (outerPagerState.pagerState.currSelectIndex == 0) {
            when (value) {
                0 -> {
                    // Page 0 is recorded only after some top screen has already been set, so while
                    // topScreen is empty it stays empty when this page shows.
                    if (globalState.value.topScreen.isNotEmpty()) {
                        MobclickAgent.onEvent(Utils.getApp(), "home_collect_page")
                        globalViewModel.setTopScreen("收藏")
                    }
                }

                1 -> {
                    MobclickAgent.onEvent(Utils.getApp(), "home_bangdan_page")
                    globalViewModel.setTopScreen("榜单")
                }

                2 -> {
                    MobclickAgent.onEvent(Utils.getApp(), "home_shuaju_page")
                    globalViewModel.setTopScreen("刷剧")
                }
            }
        }
    }
}
