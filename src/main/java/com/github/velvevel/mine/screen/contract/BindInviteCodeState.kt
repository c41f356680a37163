/*
 * Starts on the success page with an empty code and no loading dialog.
 */
package com.github.velvevel.mine.screen.contract

import com.github.velvevel.core.viewmodel.UiAction

data class BindInviteCodeState(
    val uiAction: UiAction = UiAction.showSuccessPage(),
    val showLoadingDialog: Boolean = false,
    val inviteCode: String = ""
)
