/*
 * Holds one balance; invoked with Orbit's intent context, it returns a copy of the state with only
 * balance replaced.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.WelfareState

import org.orbitmvi.orbit.syntax.IntentContext

internal class UpdateBalanceReducer(private val balance:Double):(IntentContext<WelfareState>) -> WelfareState{
    override fun invoke(context: IntentContext<WelfareState>): WelfareState {
        return context.state.copy(balance = balance)
    }
}
