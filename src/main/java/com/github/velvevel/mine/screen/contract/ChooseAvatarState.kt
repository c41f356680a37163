/*
 * Avatar-choosing state, starting on the loading page with no user and an empty avatar list.
 */
package com.github.velvevel.mine.screen.contract

import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.mine.NetAvatarInfo
import com.github.velvevel.core.viewmodel.UiAction

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

data class ChooseAvatarState(
    val uiAction: UiAction = UiAction.showLoadingPage(),
    val showLoadingDialog: Boolean = false,
    val userInfo: UserInfo? = null,
    val avatarList: PersistentList<NetAvatarInfo> = persistentListOf()
)
