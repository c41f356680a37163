/*
 * Handles failure to open a payment method. The Toast with tips is posted first; then the
 * ViewModel hides its loading dialog and clears the pending order check with an empty order
 * number.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.RechargeEffect
import com.github.velvevel.common.viewmodel.contract.RechargeState

import org.orbitmvi.orbit.syntax.Syntax

/** 发 Toast 提示，关闭加载弹窗，并用 [RechargeVM.setNeedCheckOrder] 重置查单标记。 */
internal suspend fun openPayWayFail(
    syntax: Syntax<RechargeState, RechargeEffect>,
    tips: String,
    vm: RechargeVM,
) {
    syntax.postSideEffect(RechargeEffect.Toast(tips))
    vm.hideLoadingDialog()
    vm.setNeedCheckOrder(false, "")
}
