/*
 * Two reducers store a drag offset: one writes inviteFloatOffset on ActBaseState, the other writes
 * redOffset on WelfareState. Both are suspend and must run inside an Orbit intent.
 */
package com.github.velvevel.common.viewmodel.vm

import androidx.compose.ui.geometry.Offset
import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.common.viewmodel.contract.WelfareEffect
import com.github.velvevel.common.viewmodel.contract.WelfareState
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<ActBaseState, ActBaseEffect>.setDragOffsetAction(offset: Offset) {
    // copy keeps every other ActBaseState field, so only the float offset changes.
    reduce {
        state.copy(
            inviteFloatOffset = offset
        )
    }
}

/**
 * Replaces only redOffset and copies every other state field unchanged.
 */
suspend fun Syntax<WelfareState, WelfareEffect>.setDragOffset(offset: Offset) {
    reduce {
        state.copy(
            redOffset = offset,
        )
    }
}
