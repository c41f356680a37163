/*
 * Single-step intent that applies HidePayFailDialogReducer, clearing showPayFailDialog and leaving
 * other state fields as they were, with no side effect.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.RechargeEffect
import com.github.velvevel.common.viewmodel.contract.RechargeState

import org.orbitmvi.orbit.syntax.Syntax

/** 关闭支付失败重试弹窗；无副作用。 */
internal suspend fun hidePayFailDialogIntent(syntax: Syntax<RechargeState, RechargeEffect>) {
    syntax.reduce(HidePayFailDialogReducer)
}
