package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.WelfareState
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * Clears showLoadingDialog, undoing ReceiveVideoTaskRewardFlagReducer; all other fields stay the same.
 */
internal object ReceiveVideoTaskRewardResetReducer : (IntentContext<WelfareState>) -> WelfareState {
    override fun invoke(context: IntentContext<WelfareState>) = context.state.copy(showLoadingDialog = false)

}
