package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.RechargeState

import org.orbitmvi.orbit.syntax.IntentContext

/**
 * 选择支付方式
 */
internal class ChoosePayTypeReducer(private val index: Int) :
    (IntentContext<RechargeState>) -> RechargeState {
    /**
     * Stores chosenTypeIndex as given, with no range check. All other fields are kept.
     */
    override fun invoke(context: IntentContext<RechargeState>) =
        context.state.copy(chosenTypeIndex = index)
}
