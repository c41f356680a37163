package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.rxhttp.error.getErrorMsg
import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.video.screen.contract.VideoState
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * Changes only uiAction, to an error page built from the throwable's message; refresh fields
 * keep their current values.
 */
class ErrorPageReducer(private val error: Throwable) :
    (IntentContext<VideoState>) -> VideoState {

    override fun invoke(context: IntentContext<VideoState>): VideoState {
        return context.state.copy(
            uiAction = UiAction.showErrorPage(message = error.getErrorMsg()),
        )
    }

}
