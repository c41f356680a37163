/*
 * When the collected value is 0, updates whether the detail view can open, based on the item at
 * the pager's selected index; other values do nothing.
 */
package com.github.velvevel.video.screen

import androidx.compose.runtime.State

import com.github.velvevel.common.viewmodel.vm.MainTabVM
import com.github.velvevel.video.screen.contract.VideoState
import com.lt.compose_views.compose_pager.ComposePagerState

import kotlinx.coroutines.flow.FlowCollector

internal class HomeVideoInitialCollector(
    private val mainTabVM: MainTabVM,
    private val pagerState: ComposePagerState,
    private val vmState: State<VideoState>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value == 0) {
            vmState.value.list.getOrNull(pagerState.currSelectIndex).let { info ->
                mainTabVM.setCanOpenDetail(info != null && info.isVideo)
            }
        }
    }
}
