package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.RechargeState

import org.orbitmvi.orbit.syntax.IntentContext

/** 关闭加载弹窗。 */
internal object HideRechargeLoadingDialogReducer : (IntentContext<RechargeState>) -> RechargeState {
    /**
     * Only showLoadingDialog changes, so calling it when already hidden changes nothing.
     */
    override fun invoke(context: IntentContext<RechargeState>): RechargeState =
        context.state.copy(showLoadingDialog = false)
}
