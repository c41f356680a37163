/*
 * Reducer that stores a fetched play address on one preview entry by copying the state with the
 * pvList entry at pvIndex replaced.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.entity.video.VideoChapterDetailInfo
import com.github.velvevel.core.entity.video.VideoUrlInfo
import com.github.velvevel.video.screen.contract.VideoDetailState

import org.orbitmvi.orbit.syntax.IntentContext

/**
 * 刷新章节的播放地址
 */
internal class SetPvReducer(
    private val pvIndex: Int,
    private val chapterInfo: VideoChapterDetailInfo,
    private val url: VideoUrlInfo,
) : (IntentContext<VideoDetailState>) -> VideoDetailState {
    override fun invoke(reduce: IntentContext<VideoDetailState>): VideoDetailState {
        val state = reduce.state
        // The element comes from chapterInfo with url set, so its other fields follow the caller's
        // copy; onUrlReceived only passes an index it matched by id.
        return state.copy(
            pvList = state.pvList.set(
                index = pvIndex,
                element = chapterInfo.copy(url = url)
            )
        )
    }
}
