/*
 * Click callback that calls onClickSendSms only when canSendCode, fixed when the object is built,
 * is true. Otherwise a click does nothing.
 */
package com.github.velvevel.login.screen

internal class SendSmsClickLambda(
    private val canSendCode: Boolean,
    private val onClickSendSms: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (canSendCode) {
            onClickSendSms()
        }
    }
}
