/*
 * Settings state that starts on the success page with no dialog and empty cache-size text.
 */
package com.github.velvevel.mine.screen.contract

import com.github.velvevel.core.viewmodel.UiAction

data class SystemSettingState(
    val uiAction: UiAction = UiAction.showSuccessPage(),
    val showLoadingDialog: Boolean = false,
    val cacheSize: String = "",
)
