/*
 * Orbit reducer that raises currentPlaySecond by one on each call, for example from 41 to 42, and
 * copies every other field unchanged.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.WelfareState

import org.orbitmvi.orbit.syntax.IntentContext

object IncrementPlaySecondReducer :
    (IntentContext<WelfareState>) -> WelfareState {
    override fun invoke(context: IntentContext<WelfareState>): WelfareState {
        val entity = context.state
        return entity.copy(
            currentPlaySecond = entity.currentPlaySecond + 1
        )
    }
}
