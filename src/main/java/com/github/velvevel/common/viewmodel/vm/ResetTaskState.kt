/*
 * Wraps ResetTaskStateReducer as an Orbit step that clears showLoadingDialog.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<ActBaseState, ActBaseEffect>.resetTaskState() {
    reduce(ResetTaskStateReducer)
}
