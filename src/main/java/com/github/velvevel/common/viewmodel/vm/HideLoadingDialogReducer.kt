package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseState
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * Only clears showLoadingDialog, the same change ResetTaskStateReducer makes.
 */
internal object HideLoadingDialogReducer : (IntentContext<ActBaseState>) -> ActBaseState {
    override fun invoke(ctx: IntentContext<ActBaseState>): ActBaseState =
        ctx.state.copy(showLoadingDialog = false)
}
