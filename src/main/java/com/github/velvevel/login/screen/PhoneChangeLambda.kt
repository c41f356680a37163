/*
 * String callback that passes each edited phone text unchanged to onPhoneChange.
 */
package com.github.velvevel.login.screen

internal class PhoneChangeLambda(
    private val onPhoneChange: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(text: String) {
        onPhoneChange(text)
    }
}
