/*
 * Runs when a like request fails. It sets isLike of the entry at index to isLikeReverseValue and
 * moves likeNum by one, down if isLiked was true and up otherwise.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoState
import org.orbitmvi.orbit.syntax.IntentContext

class SwitchLikeCatchReducer(private val index: Int) : (IntentContext<VideoState>) -> VideoState {
    override fun invoke(context: IntentContext<VideoState>): VideoState {
        // isLiked and likeNum are both read from the old entry. A liked entry with likeNum 10
        // becomes 9, and an unliked entry with 10 becomes 11.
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
