package com.github.velvevel.common.viewmodel.vm

import androidx.compose.ui.geometry.Offset
import com.github.velvevel.common.viewmodel.contract.WelfareState
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * Reducer that sets redOffset to the given value and keeps other fields.
 */
class SetDragOffsetReducer(private val offset: Offset) : (IntentContext<WelfareState>) -> WelfareState {
    override fun invoke(context: IntentContext<WelfareState>): WelfareState {
        return context.state.copy(
            redOffset = offset
        )
    }
}
