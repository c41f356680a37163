/*
 * Boolean callback that passes each new checked state of the user agreement unchanged to
 * onUserAgreementCheckedChange.
 */
package com.github.velvevel.login.screen

internal class UserAgreementCheckedChangeLambda(
    private val onUserAgreementCheckedChange: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        onUserAgreementCheckedChange(checked)
    }
}
