/*
 * Stateless reducer, shared as a single object, that sets only uiAction to the loading page and
 * leaves every other detail field untouched.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.IntentContext

object ShowLoadingReducer : (IntentContext<VideoDetailState>) -> VideoDetailState {
    override fun invoke(ctx: IntentContext<VideoDetailState>): VideoDetailState {
        return ctx.state.copy(
            uiAction = UiAction.showLoadingPage()
        )
    }
}
