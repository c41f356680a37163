/*
 * One-off withdrawal events: a toast text, or success with a balance.
 */
package com.github.velvevel.video.screen.contract

sealed class WithdrawalEffect {
    data class Toast(val text: String) : WithdrawalEffect()
    data class WithdrawSuccess(val balance: Double) : WithdrawalEffect()
}
