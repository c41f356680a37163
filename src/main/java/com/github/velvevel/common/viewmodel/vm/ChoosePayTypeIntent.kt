package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.RechargeEffect
import com.github.velvevel.common.viewmodel.contract.RechargeState

import org.orbitmvi.orbit.syntax.Syntax

/**
 * 选择支付方式
 */
internal suspend fun Syntax<RechargeState, RechargeEffect>.selectPayType(index: Int) {
    // Only changes chosenTypeIndex. No side effect is posted.
    reduce(ChoosePayTypeReducer(index))
}
