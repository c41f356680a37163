/*
 * Declares one-off login events: a toast message or a successful login.
 */
package com.github.velvevel.login.screen.contract

sealed class LoginEffect {
    data class Toast( val text: String) : LoginEffect()
    data object LoginSuccess : LoginEffect()
}
