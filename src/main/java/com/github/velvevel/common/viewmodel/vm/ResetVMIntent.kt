package com.github.velvevel.common.viewmodel.vm

import androidx.compose.ui.geometry.Offset
import com.github.velvevel.common.viewmodel.contract.WelfareEffect
import com.github.velvevel.common.viewmodel.contract.WelfareState
import org.orbitmvi.orbit.syntax.Syntax

/**
 * Resets only redOffset; other state fields keep their values.
 */
suspend fun resetVMIntent(syntax: Syntax<WelfareState, WelfareEffect>) {
    syntax.reduce { state.copy(redOffset = Offset.Zero) }
}
