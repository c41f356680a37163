package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.core.rxhttp.error.getErrorMsg
import com.github.velvevel.core.viewmodel.UiAction
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * Replaces only uiAction with an error page showing getErrorMsg's text and keeps every
 * other field.
 */
internal class ShowErrorPageReducer(private val error: Throwable) :
    (IntentContext<ActBaseState>) -> ActBaseState {
    override fun invoke(ctx: IntentContext<ActBaseState>): ActBaseState =
        ctx.state.copy(
            uiAction = UiAction.showErrorPage(
                error.getErrorMsg()
            )
        )
}
