package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailState

import org.orbitmvi.orbit.syntax.IntentContext

/**
 * Used by onUrlFlowCompletion to turn showLoadingDialog off; all other state fields are kept.
 */
internal object StopLoadingReducer : (IntentContext<VideoDetailState>) -> VideoDetailState {
    override fun invoke(reduce: IntentContext<VideoDetailState>): VideoDetailState {
        return reduce.state.copy(showLoadingDialog = false)
    }
}
