/*
 * Orbit reducer returning a state copy whose pvList entry at pvIndex is replaced by chapterInfo,
 * with likeNum and isLike taken from its reverse fields.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.entity.video.VideoChapterDetailInfo
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * 喜欢 pv
 */
internal class PvLikeReducer(
    private val pvIndex: Int,
    private val chapterInfo: VideoChapterDetailInfo
) : (IntentContext<VideoDetailState>) -> VideoDetailState {
    override fun invoke(context: IntentContext<VideoDetailState>): VideoDetailState {
        // Only pvList changes here; chapterList entries are handled by ChapterLikeReducer, chosen
        // by type in ChapterLikeUpdate.
        return context.state.copy(
            pvList = context.state.pvList.set(
                index = pvIndex,
                element = chapterInfo.copy(
                    likeNum = chapterInfo.likeReverseNum,
                    isLike = chapterInfo.isLikeReverseValue
                )
            )
        )
    }
}
