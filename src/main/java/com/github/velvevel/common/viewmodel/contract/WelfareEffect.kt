/*
 * Lists one-off welfare events: playing red-package music, opening the login or welfare-centre
 * screen, or showing a toast.
 */
package com.github.velvevel.common.viewmodel.contract

sealed class WelfareEffect {
    data object PlayRedPackageMusic : WelfareEffect()

    data object OpenLoginScreen : WelfareEffect()

    data object OpenWelfareCenterScreen : WelfareEffect()

    data class Toast(
        val text: String,
    ) : WelfareEffect()
}
