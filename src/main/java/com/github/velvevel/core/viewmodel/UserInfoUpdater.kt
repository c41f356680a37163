/*
 * Merges new info into the stored user, posts it, then opens the App screen.
 */
package com.github.velvevel.core.viewmodel

import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.mmkv.UserRepository
import org.orbitmvi.orbit.syntax.Syntax

/**
 * If userInfo has no current value, the ?. call yields null, so null is posted.
 */
internal suspend fun Syntax<GlobalState, GlobalEffect>.updateUserInfo(info: UserInfo) {
    // 更新用户信息
    UserRepository.userInfo.postValue(UserRepository.userInfo.value?.createNewUserInfo(info))

    // 跳转到 App 界面
    postSideEffect(GlobalEffect.OpenApp)
}
