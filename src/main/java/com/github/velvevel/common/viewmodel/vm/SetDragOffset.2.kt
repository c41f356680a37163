package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.WelfareEffect
import com.github.velvevel.common.viewmodel.contract.WelfareState

import org.orbitmvi.orbit.syntax.Syntax

/**
 * Replaces only dragOffset and copies every other state field unchanged.
 */
suspend fun Syntax<WelfareState, WelfareEffect>.setDragOffset(offset: Long) {
    reduce {
        state.copy(
            dragOffset = offset,
        )
    }
}
