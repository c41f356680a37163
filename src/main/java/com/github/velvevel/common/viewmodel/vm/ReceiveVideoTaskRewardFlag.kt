package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.WelfareEffect
import com.github.velvevel.common.viewmodel.contract.WelfareState
import org.orbitmvi.orbit.syntax.Syntax

/**
 * Raises the showLoadingDialog flag and leaves the rest of the state as it is.
 */
internal suspend fun Syntax<WelfareState, WelfareEffect>.receiveVideoTaskRewardFlag() = reduce(
    ReceiveVideoTaskRewardFlagReducer
)
