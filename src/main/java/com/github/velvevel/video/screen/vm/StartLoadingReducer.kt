package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailState

import org.orbitmvi.orbit.syntax.IntentContext

/**
 * 更新到加载状态
 */
internal object StartLoadingReducer : (IntentContext<VideoDetailState>) -> VideoDetailState {
    override fun invoke(reduce: IntentContext<VideoDetailState>): VideoDetailState {
        val state = reduce.state
        // copy keeps every other field of the state; only showLoadingDialog is switched on.
        return state.copy(showLoadingDialog = true)
    }
}
