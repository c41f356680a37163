/*
 * Reducer that stores a fetched play address on one regular chapter by copying the state with the
 * chapterList entry at chapterIndex replaced.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.entity.video.VideoChapterDetailInfo
import com.github.velvevel.core.entity.video.VideoUrlInfo
import com.github.velvevel.video.screen.contract.VideoDetailState

import org.orbitmvi.orbit.syntax.IntentContext

/**
 * 刷新章节的播放地址
 */
internal class SetChapterReducer(
    private val chapterIndex: Int,
    private val chapterInfo: VideoChapterDetailInfo,
    private val url: VideoUrlInfo,
) : (IntentContext<VideoDetailState>) -> VideoDetailState {
    override fun invoke(reduce: IntentContext<VideoDetailState>): VideoDetailState {
        val state = reduce.state
        // The new entry is chapterInfo with url set, not the current chapterList item;
        // onUrlReceived passes the totalList entry and an index it found by id, never -1.
        return state.copy(
            chapterList = state.chapterList.set(
                index = chapterIndex,
                element = chapterInfo.copy(url = url)
            )
        )
    }
}
