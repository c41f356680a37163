package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseState

import org.orbitmvi.orbit.syntax.IntentContext

/**
 * Sets showLoadingDialog to true, keeping every other state field unchanged.
 */
internal object ReceiveRewardReducer : (IntentContext<ActBaseState>) -> ActBaseState {
    override fun invoke(context: IntentContext<ActBaseState>): ActBaseState {
        return context.state.copy(showLoadingDialog = true)
    }
}
