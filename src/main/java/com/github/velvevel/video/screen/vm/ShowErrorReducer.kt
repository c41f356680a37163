/*
 * Reducer that replaces only uiAction with an error page carrying the text getErrorMsg gives for
 * the throwable. All other fields, including any lists loaded earlier, stay as they were.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.rxhttp.error.getErrorMsg
import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.IntentContext

class ShowErrorReducer(
    private val error: Throwable
) : (IntentContext<VideoDetailState>) -> VideoDetailState {
    override fun invoke(
        ctx: IntentContext<VideoDetailState>
    ): VideoDetailState {
        return ctx.state.copy(
            uiAction = UiAction.showErrorPage(
                error.getErrorMsg()
            )
        )
    }
}
