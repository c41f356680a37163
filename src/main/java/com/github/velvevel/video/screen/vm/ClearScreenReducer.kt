package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * enabled is stored directly as clearScreen, so true hides the overlays.
 */
internal class ClearScreenReducer(private val enabled: Boolean) : (IntentContext<VideoDetailState>) -> VideoDetailState {

    override fun invoke(ctx: IntentContext<VideoDetailState>): VideoDetailState = ctx.state.run {
        copy(clearScreen = enabled)
    }
}
