/*
 * One-off phone login events: a toast text, or success carrying a reward amount.
 */
package com.github.velvevel.login.screen.contract

sealed class PhoneLoginEffect {
    data class Toast(val text: String) : PhoneLoginEffect()
    data class LoginSuccess( val reward: Double) : PhoneLoginEffect()
}
