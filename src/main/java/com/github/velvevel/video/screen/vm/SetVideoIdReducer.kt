package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * Records the requested ids before the request starts, so state carries them while loading.
 */
class SetVideoIdReducer(
    private val videoId: String,
    private val chapterId: String
) : (IntentContext<VideoDetailState>) -> VideoDetailState {
    override fun invoke(
        ctx: IntentContext<VideoDetailState>
    ): VideoDetailState {
        return ctx.state.copy(videoId = videoId, chapterId = chapterId)
    }
}
