/*
 * Builds the state for a failed base-info load: a copy whose uiAction shows the error page with
 * text taken from getErrorMsg.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.core.rxhttp.error.getErrorMsg
import com.github.velvevel.core.viewmodel.UiAction
import org.orbitmvi.orbit.syntax.IntentContext

internal class GetBaseInfoErrorReducer(private val error: Throwable) :
    (IntentContext<ActBaseState>) -> ActBaseState {
    /**
     * Only uiAction changes, and inviteTaskInfo keeps its earlier value.
     */
    override fun invoke(context: IntentContext<ActBaseState>): ActBaseState =
        context.state.copy(uiAction = UiAction.showErrorPage(error.getErrorMsg()))
}
