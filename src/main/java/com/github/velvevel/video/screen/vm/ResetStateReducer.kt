package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * Clears only the isClearCache flag set after an ad unlock; every other field keeps its current value.
 */
object ResetStateReducer : (IntentContext<VideoDetailState>) -> VideoDetailState {
    override fun invoke(ctx: IntentContext<VideoDetailState>): VideoDetailState {
        return ctx.state.copy(
            isClearCache = false
        )
    }
}
