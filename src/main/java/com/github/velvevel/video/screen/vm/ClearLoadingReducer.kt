package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailState

import org.orbitmvi.orbit.syntax.IntentContext

/**
 * 清除加载的状态
 */
internal object ClearLoadingReducer : (IntentContext<VideoDetailState>) -> VideoDetailState {
    override fun invoke(reduce: IntentContext<VideoDetailState>): VideoDetailState {
        val state = reduce.state
        // Gives the same result as StopLoadingReducer: only showLoadingDialog goes back to false.
        return state.copy(showLoadingDialog = false)
    }
}
