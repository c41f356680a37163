/*
 * Runs when a like request starts. Its body matches SwitchLikeCatchReducer, so a start followed by
 * a failure applies the same change twice.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoState
import org.orbitmvi.orbit.syntax.IntentContext

class SwitchLikeOnStartReducer(private val index: Int) :
    (IntentContext<VideoState>) -> VideoState {
    override fun invoke(context: IntentContext<VideoState>): VideoState {
        // Only the entry at index is copied. likeNum has no lower limit, so an entry with likeNum
        // 0 and isLiked true becomes -1.
        return context.state.copy(
            list = context.state.list.set(
                index,
                context.state.list.get(index).copy(
                    isLike = context.state.list.get(index).isLikeReverseValue,
                    likeNum = if (context.state.list.get(index).isLiked) context.state.list.get(
                        index
                    ).likeNum - 1 else context.state.list.get(index).likeNum + 1
                )
            )
        )
    }

}
