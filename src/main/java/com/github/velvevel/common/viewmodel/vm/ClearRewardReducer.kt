package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseState

import org.orbitmvi.orbit.syntax.IntentContext

/**
 * Resets showLoadingDialog to false and copies other state fields unchanged.
 */
internal object ClearRewardReducer : (IntentContext<ActBaseState>) -> ActBaseState {
    override fun invoke(context: IntentContext<ActBaseState>): ActBaseState {
        return context.state.copy(showLoadingDialog = false)
    }
}
