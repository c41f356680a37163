/*
 * Runs PauseTimerReducer in an Orbit intent, so isVideoPlaying becomes false and every other field
 * is kept.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.WelfareEffect
import com.github.velvevel.common.viewmodel.contract.WelfareState
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<WelfareState, WelfareEffect>.pauseTimerIntent() = reduce(PauseTimerReducer)
