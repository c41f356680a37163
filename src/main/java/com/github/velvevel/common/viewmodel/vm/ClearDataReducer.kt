package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.RechargeState

import org.orbitmvi.orbit.syntax.IntentContext

/**
 * 清空数据
 */
internal object ClearDataReducer : (IntentContext<RechargeState>) -> RechargeState {
    /**
     * Sets both mClick and showWeb to false. index and payIndex are kept.
     */
    override fun invoke(context: IntentContext<RechargeState>) =
        context.state.copy(mClick = false, showWeb = false)
}
