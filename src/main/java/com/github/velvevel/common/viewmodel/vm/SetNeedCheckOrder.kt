/*
 * Orbit reduce step that sets the order-check flag and the order number together.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.RechargeEffect
import com.github.velvevel.common.viewmodel.contract.RechargeState

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<RechargeState, RechargeEffect>.setNeedCheckOrderBlock(
    needCheckOrder: Boolean,
    orderSn: String
) = reduce {
    // Both fields change in one copy, so the emitted state never carries only one of them updated.
    state.copy(needCheckOrder = needCheckOrder, orderSn = orderSn)
}
