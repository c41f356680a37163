/*
 * Renders one daily-welfare row for a lazy list index by casting the backing item and flagging the
 * final row.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.github.velvevel.core.entity.video.VideoTaskInfo

private class DailyItemContent(
    private val items: List<Any>,
    private val list: List<VideoTaskInfo>,
    private val onItemClick: (Int) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws ClassCastException if the entry at index is not a VideoTaskInfo.
        val item = items[index] as VideoTaskInfo
        DailyWelfareItem(
            isLast = index == list.lastIndex,
            videoTaskInfo = item,
            onItemClick = { onItemClick(index) },
        )
    }
}
