package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState

import org.orbitmvi.orbit.syntax.Syntax

/**
 * 领取奖励时更新状态
 */
@Suppress("unused")
internal suspend fun Syntax<ActBaseState, ActBaseEffect>.receiveRewardCollector() {
    // Only flips showLoadingDialog to true and posts no side effect.
    reduce(ReceiveRewardReducer)
}
