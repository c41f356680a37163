/*
 * Sealed set of user agreement effects whose single case carries toast text.
 */
package com.github.velvevel.mine.screen.contract

sealed class UserAgreementEffect {
    data class Toast(val text: String) : UserAgreementEffect()
}
