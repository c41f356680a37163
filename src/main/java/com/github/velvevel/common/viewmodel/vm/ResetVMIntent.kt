package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.WelfareEffect
import com.github.velvevel.common.viewmodel.contract.WelfareState
import org.orbitmvi.orbit.syntax.Syntax

/**
 * Resets only targetOffset; other state fields keep their values.
 */
suspend fun resetVMIntent(syntax: Syntax<WelfareState, WelfareEffect>) {
    syntax.reduce { state.copy(targetOffset = 0) }
}
