/*
 * Handles a failed user info load: a TimeoutCancellationException keeps the stored login, any
 * other error logs out through UserRepository, and every case then posts GlobalEffect.OpenApp.
 */
package com.github.velvevel.core.viewmodel

import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.mmkv.UserRepository
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<GlobalState, GlobalEffect>.handleUserInfoError(
    collector: FlowCollector<UserInfo>,
    e: Throwable,
) {
    when (e) {
        is TimeoutCancellationException -> {
            // 超时错误，不退出登录，保持当前登录状态
        }
        else -> {
            // 其他错误才退出登录
            UserRepository.logout()
        }
    }

    // 无论发生什么错误，都跳转到 App 界面
    postSideEffect(GlobalEffect.OpenApp)
}
