package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState

import org.orbitmvi.orbit.syntax.Syntax

/**
 * Only resets showLoadingDialog to false and posts no toast or other effect.
 */
internal suspend fun Syntax<ActBaseState, ActBaseEffect>.clearRewardErrorHandler() {
    reduce(ClearRewardReducer)
}
