package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * Records the requested id before the request starts, so state carries it while loading.
 */
class SetVideoIdReducer(
    private val videoId: String
) : (IntentContext<VideoDetailState>) -> VideoDetailState {
    override fun invoke(
        ctx: IntentContext<VideoDetailState>
    ): VideoDetailState {
        return ctx.state.copy(videoId = videoId)
    }
}
