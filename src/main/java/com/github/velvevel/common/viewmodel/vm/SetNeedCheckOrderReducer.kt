/*
 * Reducer that writes the needCheckOrder flag and its orderSn together, so both are replaced in
 * one state copy.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.RechargeState

import org.orbitmvi.orbit.syntax.IntentContext

/** 更新是否需要查单及对应订单号。 */
internal class SetNeedCheckOrderReducer(
    private val needCheckOrder: Boolean,
    private val orderSn: String,
) : (IntentContext<RechargeState>) -> RechargeState {
    /**
     * Both values are taken as given, with no check that orderSn is non-empty when needCheckOrder
     * is true.
     */
    override fun invoke(context: IntentContext<RechargeState>): RechargeState =
        context.state.copy(
            needCheckOrder = needCheckOrder,
            orderSn = orderSn,
        )
}
