/*
 * Collects pager indices and reports a page change to the view model. It does so only when the
 * index points into the current state's total list.
 */
package com.github.velvevel.video.screen

import androidx.compose.runtime.State
import com.github.velvevel.video.screen.contract.VideoDetailState
import com.github.velvevel.video.screen.vm.VideoDetailVM
import kotlinx.coroutines.flow.FlowCollector

private class PageIndexCollector(
    private val vmState: State<VideoDetailState>,
    private val vm: VideoDetailVM
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // getOrNull returns null for negative or out-of-range indices, so for example index 5 on a
        // 5-item list skips pageChanged.
        vmState.value.totalList.getOrNull(value)?.let {
            vm.pageChanged(value)
        }
    }
}
