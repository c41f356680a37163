package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.WelfareState
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * Reducer that sets dragOffset to the given value and keeps other fields.
 */
class SetDragOffsetReducer(private val offset: Long) : (IntentContext<WelfareState>) -> WelfareState {
    override fun invoke(context: IntentContext<WelfareState>): WelfareState {
        return context.state.copy(
            dragOffset = offset
        )
    }
}
