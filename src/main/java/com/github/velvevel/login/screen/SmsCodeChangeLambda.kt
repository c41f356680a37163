/*
 * String callback that passes each new SMS code text unchanged to onSmsCodeChange.
 */
package com.github.velvevel.login.screen

internal class SmsCodeChangeLambda(
    private val onSmsCodeChange: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(text: String) {
        onSmsCodeChange(text)
    }
}
