/*
 * Orbit reducer returning a state copy whose chapterList entry at chapterIndex is replaced by
 * chapterInfo, with likeNum and isLike taken from its reverse fields.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.entity.video.VideoChapterDetailInfo
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * 喜欢章节
 */
internal class ChapterLikeReducer(
    private val chapterIndex: Int,
    private val chapterInfo: VideoChapterDetailInfo
) : (IntentContext<VideoDetailState>) -> VideoDetailState {
    override fun invoke(context: IntentContext<VideoDetailState>): VideoDetailState {
        // The new entry is built from chapterInfo rather than the current list item, so all of its
        // other fields come from chapterInfo as well.
        return context.state.copy(
            chapterList = context.state.chapterList.set(
                index = chapterIndex,
                element = chapterInfo.copy(
                    likeNum = chapterInfo.likeReverseNum,
                    isLike = chapterInfo.isLikeReverseValue
                )
            )
        )
    }
}
