/*
 * Reducer that copies a loaded ShopInfo into RechargeState. The coin, member and payType lists
 * become persistent lists, payTips is copied, and the page switches to success only for loads that
 * showed loading.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.RechargeState
import com.github.velvevel.core.entity.mine.ShopInfo
import com.github.velvevel.core.viewmodel.UiAction

import kotlinx.collections.immutable.toPersistentList

import org.orbitmvi.orbit.syntax.IntentContext

/** 商店成功态与列表更新。 */
internal class ShopInfoReducer(
    private val showLoading: Boolean,
    private val info: ShopInfo,
) : (IntentContext<RechargeState>) -> RechargeState {
    override fun invoke(context: IntentContext<RechargeState>): RechargeState =
        context.state.copy(
            uiAction = if (showLoading) UiAction.showSuccessPage() else context.state.uiAction,
            coin = info.coin.toPersistentList(),
            member = info.member.toPersistentList(),
            payType = info.payType.toPersistentList(),
            payTips = info.payTips,
        )
}
