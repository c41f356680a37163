package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState
import org.orbitmvi.orbit.syntax.Syntax

/**
 * Same effect as resetTaskState: it sets showLoadingDialog to false.
 */
internal suspend fun Syntax<ActBaseState, ActBaseEffect>.hideLoadingDialogEffect() {
    reduce(HideLoadingDialogReducer)
}
