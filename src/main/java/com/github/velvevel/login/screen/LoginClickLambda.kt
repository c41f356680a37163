/*
 * Zero-argument click callback that delegates directly to the wrapped onClickLogin.
 */
package com.github.velvevel.login.screen

internal class LoginClickLambda(
    private val onClickLogin: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClickLogin()
    }
}
