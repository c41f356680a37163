package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.WelfareState
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * Clears only isVideoPlaying; every other field is copied unchanged from the current state.
 */
internal object PauseTimerReducer : (IntentContext<WelfareState>) -> WelfareState {
    override fun invoke(context: IntentContext<WelfareState>) = context.state.copy(isVideoPlaying = false)
}
