/*
 * Stores new user info in the video state, reloading the list first when the user id changes or
 * the list is empty.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.video.screen.contract.VideoSideEffect
import com.github.velvevel.video.screen.contract.VideoState
import org.orbitmvi.orbit.syntax.Syntax

/**
 * 更新用户信息
 * @param userInfo UserInfo?
 */
internal suspend fun Syntax<VideoState, VideoSideEffect>.updateUserInfo(
    userInfo: UserInfo?,
    vm: VideoVM
) {
    val oldId = state.userInfo?.id
    // Logging in, logging out or switching accounts all change the id.
    if (oldId != userInfo?.id || state.list.isEmpty()) {
        vm.firstLoad()
    }
    reduce {
        state.copy(userInfo = userInfo)
    }
}
