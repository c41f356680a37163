package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.RechargeState

import org.orbitmvi.orbit.syntax.IntentContext

/**
 * 创建充值订单
 */
internal object CreateOrderReducer : (IntentContext<RechargeState>) -> RechargeState {
    /**
     * Shows the loading dialog. ResetCheckState and ClearDataReducer close it again.
     */
    override fun invoke(context: IntentContext<RechargeState>) =
        context.state.copy(showLoadingDialog = true)
}
