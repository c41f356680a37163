/*
 * Zero-argument click callback that delegates directly to onClickPrivacyPolicy.
 */
package com.github.velvevel.login.screen

internal class PrivacyPolicyClickLambda(
    private val onClickPrivacyPolicy: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClickPrivacyPolicy()
    }
}
