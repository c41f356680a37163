package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.RechargeState

import org.orbitmvi.orbit.syntax.IntentContext

/**
 * 清空数据
 */
internal object ClearDataReducer : (IntentContext<RechargeState>) -> RechargeState {
    /**
     * Closes the loading dialog and drops the pending order check. The chosen indexes are kept.
     */
    override fun invoke(context: IntentContext<RechargeState>) =
        context.state.copy(showLoadingDialog = false, needCheckOrder = false)
}
