/*
 * Resets the recharge screen through ClearDataReducer, closing the loading dialog and dropping the
 * pending order check.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.RechargeEffect
import com.github.velvevel.common.viewmodel.contract.RechargeState

import org.orbitmvi.orbit.syntax.Syntax

/**
 * 清空数据
 */
internal suspend fun Syntax<RechargeState, RechargeEffect>.clearDataBlock() {
    reduce(ClearDataReducer)
}
