package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState

import org.orbitmvi.orbit.syntax.Syntax

/**
 * 章节不存在或还没有播放地址时更新状态
 */
internal suspend fun Syntax<VideoDetailState, VideoDetailEffect>.checkChapterUrl(
    index: Int,
    vm: VideoDetailVM,
) {
    val videoChapterList = state.totalList
    val videoChapterDetailInfo = videoChapterList.getOrNull(index)
    // An index outside totalList makes getOrNull return null, so it also applies
    // ClearLoadingReducer instead of throwing.
    if (videoChapterDetailInfo == null || vm.getUrl(videoChapterDetailInfo.id) == null) {
        reduce(ClearLoadingReducer)
    }
}
