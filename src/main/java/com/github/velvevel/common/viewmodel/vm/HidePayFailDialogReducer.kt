/*
 * Stateless reducer object that copies RechargeState with showPayFailDialog set to false; calling
 * it when the flag is already false yields an equal state.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.RechargeState

import org.orbitmvi.orbit.syntax.IntentContext

/** 关闭支付失败重试弹窗 State 位。 */
internal object HidePayFailDialogReducer : (IntentContext<RechargeState>) -> RechargeState {
    override fun invoke(context: IntentContext<RechargeState>): RechargeState =
        context.state.copy(showPayFailDialog = false)
}
