package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseState
import org.orbitmvi.orbit.syntax.IntentContext

internal object GetCurrentTaskInfoSetLoadingReducer :
    (IntentContext<ActBaseState>) -> ActBaseState {
    /**
     * Sets only the showLoadingDialog flag; uiAction and the shown page stay as they are.
     */
    override fun invoke(context: IntentContext<ActBaseState>): ActBaseState =
        context.state.copy(showLoadingDialog = true)
}
