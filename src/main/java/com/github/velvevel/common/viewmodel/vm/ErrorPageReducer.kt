/*
 * Reducer that keeps every RechargeState field except uiAction, which becomes an error page
 * carrying the throwable's errorMsg text.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.RechargeState
import com.github.velvevel.core.rxhttp.error.errorMsg
import com.github.velvevel.core.viewmodel.UiAction

import org.orbitmvi.orbit.syntax.IntentContext

/** 切换为错误页。 */
internal class ErrorPageReducer(
    private val error: Throwable,
) : (IntentContext<RechargeState>) -> RechargeState {
    /**
     * Each instance holds one Throwable, so a new reducer is built for every failure that
     * handleShopInfoError reports.
     */
    override fun invoke(context: IntentContext<RechargeState>): RechargeState =
        context.state.copy(uiAction = UiAction.showErrorPage(error.errorMsg))
}
