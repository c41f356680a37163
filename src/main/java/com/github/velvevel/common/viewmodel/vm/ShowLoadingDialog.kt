package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState
import org.orbitmvi.orbit.syntax.Syntax

/**
 * 显示加载框
 */
internal suspend fun Syntax<ActBaseState, ActBaseEffect>.showLoadingDialogEffect() {
    // This only sets showLoadingDialog; hideLoadingDialogEffect clears it again.
    reduce {
        state.copy(
            showLoadingDialog = true
        )
    }
}
