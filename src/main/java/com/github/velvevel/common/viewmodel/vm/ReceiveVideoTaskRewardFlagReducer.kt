package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.WelfareState
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * Sets showLoadingDialog to true; only ReceiveVideoTaskRewardResetReducer sets it back to false.
 */
internal object ReceiveVideoTaskRewardFlagReducer : (IntentContext<WelfareState>) -> WelfareState {
    override fun invoke(context: IntentContext<WelfareState>) = context.state.copy(showLoadingDialog = true)
}
