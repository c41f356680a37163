/*
 * Copies the current welfare state with isVideoPlaying false; startTimer applies it for
 * already-played chapters.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.WelfareState

import org.orbitmvi.orbit.syntax.IntentContext

internal val TimerStoppedReducer: IntentContext<WelfareState>.() -> WelfareState = {
    state.copy(isVideoPlaying = false)
}
