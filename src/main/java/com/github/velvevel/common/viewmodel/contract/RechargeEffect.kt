/*
 * Effects for a recharge screen: show a toast, open a payment URL, show payment failure, or
 * finish.
 */
package com.github.velvevel.common.viewmodel.contract

sealed class RechargeEffect {
    data class Toast(val text: String) : RechargeEffect()

    data class OpenUrlPay(val url: String) : RechargeEffect()

    data object ShowPayFail : RechargeEffect()

    data object FinishThis : RechargeEffect()
}
