/*
 * Records the recharge amount the user picked by reducing state with ChooseCoinReducer; nothing
 * else changes.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.RechargeEffect
import com.github.velvevel.common.viewmodel.contract.RechargeState

import org.orbitmvi.orbit.syntax.Syntax

/**
 * 选择金额
 */
internal suspend fun Syntax<RechargeState, RechargeEffect>.selectCoin(index: Int) {
    reduce(ChooseCoinReducer(index))
}
