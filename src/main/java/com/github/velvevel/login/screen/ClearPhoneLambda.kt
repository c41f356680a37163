/*
 * Zero-argument callback that clears the phone by sending an empty string to onPhoneChange.
 */
package com.github.velvevel.login.screen

internal class ClearPhoneLambda(
    private val onPhoneChange: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onPhoneChange("")
    }
}
