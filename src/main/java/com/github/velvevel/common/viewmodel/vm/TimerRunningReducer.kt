/*
 * Copies the current welfare state with isVideoPlaying true; startTimer applies it for unplayed
 * chapters.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.WelfareState

import org.orbitmvi.orbit.syntax.IntentContext

internal val TimerRunningReducer: IntentContext<WelfareState>.() -> WelfareState = {
    state.copy(isVideoPlaying = true)
}
