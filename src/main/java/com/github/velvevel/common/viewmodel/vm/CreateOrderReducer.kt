package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.RechargeState

import org.orbitmvi.orbit.syntax.IntentContext

/**
 * 创建充值订单
 */
internal object CreateOrderReducer : (IntentContext<RechargeState>) -> RechargeState {
    /**
     * Sets mClick to true. ResetCheckState and ClearDataReducer set it back to false.
     */
    override fun invoke(context: IntentContext<RechargeState>) =
        context.state.copy(mClick = true)
}
