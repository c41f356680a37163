package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.core.rxhttp.error.getErrorMsg

import org.orbitmvi.orbit.syntax.Syntax

/**
 * 领取奖励失败后续处理
 */
internal suspend fun Syntax<ActBaseState, ActBaseEffect>.receiveRewardErrorHandler(e: Throwable) {
    // Shows the error message as a toast and leaves showLoadingDialog unchanged.
    postSideEffect(ActBaseEffect.Toast(e.getErrorMsg()))
}
