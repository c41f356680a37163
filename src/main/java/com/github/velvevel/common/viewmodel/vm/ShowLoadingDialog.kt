package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.common.viewmodel.contract.RechargeEffect
import com.github.velvevel.common.viewmodel.contract.RechargeState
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

/**
 * Only raises showLoadingDialog; copy leaves every other state field unchanged.
 */
internal suspend fun Syntax<RechargeState, RechargeEffect>.showLoadingDialogBlock() = reduce {
    state.copy(showLoadingDialog = true)
}
