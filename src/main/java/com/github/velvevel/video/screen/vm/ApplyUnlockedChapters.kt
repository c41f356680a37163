/*
 * Marks each chapter whose id is in list as ad-unlocked and saves the new list in state. When the
 * first id is found, it hides the chapter dialog, scrolls to that chapter and calls getUrl with
 * its index.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.entity.video.VideoChapterDetailInfo
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<VideoDetailState, VideoDetailEffect>.applyUnlockedChapters(
    getUrl: (Int) -> Unit,
    list: List<String>,
) {
    var newList = state.chapterList
    //第一个解锁章节在章节列表中的位置
    var newIndex = -1
    list.forEachIndexed { k, item ->
        val index = state.chapterList.indexOfFirst { it.id == item }
        // Only the first id picks the target: ids [a, b] at positions 2 and 4 give 2, and if a is
        // missing, no chapter is chosen.
        if (k == 0 && index >= 0) {
            newIndex = index
        }
        if (index != -1) {
            newList = newList.set(
                index,
                newList[index].copy(isBuy = VideoChapterDetailInfo.IS_BUY_SEE_AD_UNLOCK)
            )
        }
    }
    reduce { withNewChapterList(this, newList) }
    if (newIndex != -1 && newIndex < state.totalList.size) {
        //重新获取链接
        postSideEffect(VideoDetailEffect.HideChooseChapterDialog)
        postSideEffect(VideoDetailEffect.ScrollToIndex(newIndex))
        getUrl(newIndex)
    }
}
