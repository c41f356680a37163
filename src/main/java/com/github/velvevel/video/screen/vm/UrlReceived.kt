/*
 * Handles one received play address by finding chapterId in totalList, then, by the chapter's
 * type, writing the address into chapterList or pvList through the matching reducer.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.entity.video.VideoUrlInfo
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<VideoDetailState, VideoDetailEffect>.onUrlReceived(
    info: VideoUrlInfo,
    chapterId: String,
) {
    // An id not found in totalList ends the call with no state change.
    val chapterInfo = state.totalList.firstOrNull { it.id == chapterId } ?: return
    //为1则是预告
    if (chapterInfo.type == 0) {
        val chapterIndex = state.chapterList.indexOfFirst { it.id == chapterInfo.id }
        // An index of -1 means the chapter is not in chapterList, so the address is dropped.
        if (chapterIndex != -1) {
            //将章节设置播放地址
            reduce(SetChapterReducer(chapterIndex, chapterInfo, info))
        }
    } else {
        // Every type other than 0 is routed to pvList, not only 1.
        val pvIndex = state.pvList.indexOfFirst { it.id == chapterInfo.id }
        if (pvIndex != -1) {
            reduce(SetPvReducer(pvIndex, chapterInfo, info))
        }
    }
}
