package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.RechargeState

import org.orbitmvi.orbit.syntax.IntentContext

/**
 * 支付结果检测失败后重置点击状态
 */
internal object ResetCheckState : Function1<IntentContext<RechargeState>, RechargeState> {
    /**
     * Only the loading dialog is closed. Every other state field, including needCheckOrder, is kept.
     */
    override fun invoke(context: IntentContext<RechargeState>) =
        context.state.copy(showLoadingDialog = false)
}
