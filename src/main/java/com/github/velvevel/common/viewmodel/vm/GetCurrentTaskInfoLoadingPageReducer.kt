package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.core.viewmodel.UiAction
import org.orbitmvi.orbit.syntax.IntentContext

internal object GetCurrentTaskInfoLoadingPageReducer :
    (IntentContext<ActBaseState>) -> ActBaseState {
    /**
     * Replaces the whole page with the loading view, unlike the showLoadingDialog flag of the dialog
     * variant.
     */
    override fun invoke(context: IntentContext<ActBaseState>): ActBaseState =
        context.state.copy(uiAction = UiAction.showLoadingPage())
}
