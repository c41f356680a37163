/*
 * Single-step intent that applies HideRechargeLoadingDialogReducer to the recharge state through
 * the Orbit syntax and posts no side effect.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.RechargeEffect
import com.github.velvevel.common.viewmodel.contract.RechargeState

import org.orbitmvi.orbit.syntax.Syntax

/** 关闭加载弹窗；无副作用。 */
internal suspend fun hideLoadingDialogIntent(syntax: Syntax<RechargeState, RechargeEffect>) {
    syntax.reduce(HideRechargeLoadingDialogReducer)
}
