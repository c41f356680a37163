package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.WelfareEffect
import com.github.velvevel.common.viewmodel.contract.WelfareState
import com.github.velvevel.core.rxhttp.error.getErrorMsg
import org.orbitmvi.orbit.syntax.Syntax

/**
 * Reports the failure as a toast side effect; the state is not touched, so showLoadingDialog stays as it
 * was.
 */
internal suspend fun Syntax<WelfareState, WelfareEffect>.receiveVideoTaskRewardError(e: Throwable) =
    postSideEffect(
        WelfareEffect.Toast(e.getErrorMsg())
    )
