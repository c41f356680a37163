package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseState

import org.orbitmvi.orbit.syntax.IntentContext

internal object JoinInviteTaskErrorReducer : (IntentContext<ActBaseState>) -> ActBaseState {
    override fun invoke(context: IntentContext<ActBaseState>): ActBaseState {
        // Resets only showLoadingDialog to false; every other state field is kept.
        return context.state.copy(showLoadingDialog = false)
    }
}
