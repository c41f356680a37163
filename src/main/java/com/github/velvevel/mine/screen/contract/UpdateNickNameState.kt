/*
 * State for nickname editing: no page action by default, userInfo null and nickname empty until a
 * copy sets them.
 */
package com.github.velvevel.mine.screen.contract

import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.viewmodel.UiAction

data class UpdateNickNameState(
    val uiAction: UiAction = UiAction.none(),
    val showLoadingDialog: Boolean = false,
    val userInfo: UserInfo? = null,
    val nickname: String = "",
)
