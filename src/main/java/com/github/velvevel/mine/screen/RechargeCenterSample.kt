/*
 * Renders the recharge center as a lazy list item with a fixed one-coin state and click handlers
 * that do nothing.
 */
package com.github.velvevel.mine.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.github.velvevel.common.viewmodel.contract.RechargeState
import com.github.velvevel.core.entity.mine.CoinInfo

import kotlinx.collections.immutable.persistentListOf

/**
 * The state is not remembered, so it is rebuilt on every recomposition; only the coin list, one
 * coin priced 10.0, is passed.
 */
internal val RechargeCenterSample: @Composable LazyItemScope.() -> Unit = {
    val state =
        RechargeState(coin = persistentListOf(CoinInfo(price = 10.0)))

    RechargeCenter(
        rechargeState = state,
        onClickChooseCoin = {},
        onClickChooseType = {},
        onClickPay = {}
    )
}
