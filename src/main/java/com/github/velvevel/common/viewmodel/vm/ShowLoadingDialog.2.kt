package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.RechargeEffect
import com.github.velvevel.common.viewmodel.contract.RechargeState

import org.orbitmvi.orbit.syntax.Syntax

/**
 * Only raises showLoadingDialog; copy leaves every other state field unchanged.
 */
internal suspend fun Syntax<RechargeState, RechargeEffect>.showLoadingDialogBlock() = reduce {
    state.copy(showLoadingDialog = true)
}
