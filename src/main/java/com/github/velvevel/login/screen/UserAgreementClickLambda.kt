/*
 * Zero-argument click callback that delegates directly to onClickUserAgreement.
 */
package com.github.velvevel.login.screen

internal class UserAgreementClickLambda(
    private val onClickUserAgreement: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClickUserAgreement()
    }
}
