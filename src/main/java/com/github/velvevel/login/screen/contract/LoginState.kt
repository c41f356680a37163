/*
 * Immutable login screen state, defaulting to no loading dialog and an unchecked user agreement.
 */
package com.github.velvevel.login.screen.contract

import com.github.velvevel.core.viewmodel.UiAction

data class LoginState(
    val uiAction: UiAction = UiAction.none(),
    val showLoadingDialog: Boolean = false,
    val isCheckedUserAgreement: Boolean = false
)
