/*
 * Orbit reducer that only sets isRefreshing to false and keeps uiAction and all data, so
 * ErrorCollector can use it when a non-first load fails.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.WelfareState

import org.orbitmvi.orbit.syntax.IntentContext

object ClearErrorReducer :
    (IntentContext<WelfareState>) -> WelfareState {
    override fun invoke(context: IntentContext<WelfareState>): WelfareState {
        return context.state.copy(
            isRefreshing = false
        )
    }
}
