package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState
import org.orbitmvi.orbit.syntax.Syntax

/**
 * The offset is stored as given, with no range check.
 */
internal suspend fun Syntax<ActBaseState, ActBaseEffect>.setDragOffset(offset: Long) {
    reduce {
        state.copy(
            dragOffset = offset
        )
    }
}
