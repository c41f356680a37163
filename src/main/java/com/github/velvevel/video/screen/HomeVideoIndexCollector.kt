/*
 * Reacts to each page index collected from a flow by asking for more items near the end of the
 * list and telling the tab view model about the item at that index.
 */
package com.github.velvevel.video.screen

import androidx.compose.runtime.State

import com.github.velvevel.common.viewmodel.vm.MainTabVM
import com.github.velvevel.video.screen.contract.VideoState
import com.github.velvevel.video.screen.vm.VideoVM

import kotlinx.coroutines.flow.FlowCollector

internal class HomeVideoIndexCollector(
    private val vm: VideoVM,
    private val mainTabVM: MainTabVM,
    private val vmState: State<VideoState>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // With 10 items, only index 7 calls loadMore(false), and only while hasMore is true.
        if (value == vmState.value.list.size - 3 && vmState.value.hasMore) {
            vm.loadMore(false)
        }
        vmState.value.list.getOrNull(value).let { info ->
            if (info == null) {
                mainTabVM.setCanOpenDetail(false)
            } else {
                mainTabVM.setCurrentHomeVideoId(info.id, info.chapter?.id)
                mainTabVM.setCanOpenDetail(info.isVideo)
            }
        }
    }
}
