/*
 * Applies a fetched ShopInfo to the recharge state by running ShopInfoReducer through the Orbit
 * syntax; showLoading decides whether the page switches to success.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.RechargeEffect
import com.github.velvevel.common.viewmodel.contract.RechargeState
import com.github.velvevel.core.entity.mine.ShopInfo

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun applyShopInfo(
    syntax: Syntax<RechargeState, RechargeEffect>,
    showLoading: Boolean,
    info: ShopInfo,
) {
    syntax.reduce(ShopInfoReducer(showLoading, info))
}
