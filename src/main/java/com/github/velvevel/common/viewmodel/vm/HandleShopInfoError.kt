/*
 * Handles a failed shop info load. When the load showed a loading page, it posts a Toast side
 * effect with the error message and then switches the page to the error state.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.RechargeEffect
import com.github.velvevel.common.viewmodel.contract.RechargeState
import com.github.velvevel.core.entity.mine.ShopInfo
import com.github.velvevel.core.rxhttp.error.errorMsg

import kotlinx.coroutines.flow.FlowCollector

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun handleShopInfoError(
    syntax: Syntax<RechargeState, RechargeEffect>,
    showLoading: Boolean,
    collector: FlowCollector<ShopInfo>,
    e: Throwable,
) {
    // A background refresh with showLoading false returns here, keeping the current page and
    // posting no Toast.
    if (!showLoading) {
        return
    }
    syntax.postSideEffect(RechargeEffect.Toast(e.errorMsg))
    syntax.reduce(ErrorPageReducer(e))
}
