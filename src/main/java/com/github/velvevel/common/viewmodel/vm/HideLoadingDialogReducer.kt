package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.common.viewmodel.contract.RechargeState
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * Only clears showLoadingDialog, the same change ResetTaskStateReducer makes.
 */
internal object HideLoadingDialogReducer : (IntentContext<ActBaseState>) -> ActBaseState {
    override fun invoke(ctx: IntentContext<ActBaseState>): ActBaseState =
        ctx.state.copy(showLoadingDialog = false)
}

/** 关闭加载弹窗。 */
internal object HideRechargeLoadingDialogReducer : (IntentContext<RechargeState>) -> RechargeState {
    /**
     * Only showLoadingDialog changes, so calling it when already hidden changes nothing.
     */
    override fun invoke(context: IntentContext<RechargeState>): RechargeState =
        context.state.copy(showLoadingDialog = false)
}
