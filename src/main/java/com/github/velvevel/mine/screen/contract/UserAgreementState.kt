/*
 * Agreement screen state that starts on the success page with an empty url and no dialog.
 */
package com.github.velvevel.mine.screen.contract

import com.github.velvevel.core.viewmodel.UiAction

data class UserAgreementState(
    val uiAction: UiAction = UiAction.showSuccessPage(),
    val showLoadingDialog: Boolean = false,
    val url: String = "",
)
