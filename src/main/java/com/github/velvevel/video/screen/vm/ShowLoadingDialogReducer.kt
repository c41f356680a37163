/*
 * Reducer that returns a copy of the state with showLoadingDialog set to true; applying it when
 * the flag is already true yields an equal state.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.IntentContext

data object ShowLoadingDialogReducer : (IntentContext<VideoDetailState>) -> VideoDetailState {
    override fun invoke(context: IntentContext<VideoDetailState>): VideoDetailState {
        return context.state.copy(showLoadingDialog = true)
    }
}
