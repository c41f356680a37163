/*
 * Wraps a login callback as a Function0 that forwards every invocation.
 */
package com.github.velvevel.video.screen

private class LoginClickAction(private val loginClick: () -> Unit) :
    Function0<Unit> {


    override fun invoke() {
        loginClick()
    }
}
