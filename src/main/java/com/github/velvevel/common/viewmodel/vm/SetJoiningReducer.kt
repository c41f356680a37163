/*
 * Defines the reducer that turns the loading dialog on when a join starts.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseState
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * Sets showLoadingDialog true. ResetTaskStateReducer or HideLoadingDialogReducer clears it.
 */
internal object SetJoiningReducer : (IntentContext<ActBaseState>) -> ActBaseState {
    /**
     * A second call while already shown gives an equal state, and nothing counts nested calls.
     */
    override fun invoke(ctx: IntentContext<ActBaseState>): ActBaseState =
        ctx.state.copy(showLoadingDialog = true)
}
