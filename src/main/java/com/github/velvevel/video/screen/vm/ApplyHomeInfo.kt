/*
 * Turns a loaded home-info response into detail screen state. Chapter and preview entries get the
 * video's cover and tag titles, and the requested chapter is looked up across both lists. The
 * success state is then reduced, after which the view model checks the lock state and opens the
 * chapter dialog.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.entity.video.HomeInfoData
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.Syntax

suspend fun Syntax<VideoDetailState, VideoDetailEffect>.applyHomeInfo(
    vm: VideoDetailVM,
    data: HomeInfoData,
    chapterId: String
) {
    // preViewNum is forced to 0 for regular chapters only; preview entries below keep their own
    // value.
    val chapterList = data.chapter.map { detail ->
        detail.copy(
            preViewNum = 0,
            cover = data.video.cover,
            tags = data.tags.map { it.title }
        )
    }
    val pvList = data.pvChapter.map { detail ->
        detail.copy(
            cover = data.video.cover,
            tags = data.tags.map { it.title }
        )
    }
    // Index space is chapters first, then previews: with 3 chapters and 2 previews, the first
    // preview is at index 3.
    val allChapterList = chapterList + pvList
    // -1 when the requested chapter is not in the list; falls back to the first one
    val chapterIndex = allChapterList.indexOfFirst {
        it.id == chapterId
    }

    reduce(
        ApplySuccessReducer(
            data = data,
            chapterList = chapterList,
            pvList = pvList,
            currentPlayIndex = chapterIndex
        )
    )
    // Same -1 to 0 fallback that the reducer applies; it runs only after the new lists are in
    // state.
    vm.checkLockState(if (chapterIndex == -1) 0 else chapterIndex)
    vm.showChooseChapterDialog()
}
