/*
 * Reacts to a login change by reloading the video data when the user differs or no video info is
 * loaded, then storing the new user info.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.isDiffUser
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.Syntax

/**
 * 用户登录信息发生改变
 */
internal class UserInfoChangeIntent(
    private val info: UserInfo?,
    private val vm: VideoDetailVM
) : suspend (Syntax<VideoDetailState, VideoDetailEffect>) -> Unit {
    override suspend operator fun invoke(syntax: Syntax<VideoDetailState, VideoDetailEffect>) {
        /**
         * 用户信息不同 或者 视频信息为空
         */
        if (info.isDiffUser(syntax.state.userInfo) || syntax.state.videoInfo == null) {
            // This runs before the reduce below, so state.userInfo still holds the previous user
            // here.
            vm.getData(syntax.state.videoId, syntax.state.chapterId)
        }
        syntax.reduce(UserInfoReducer(info))
    }
}
