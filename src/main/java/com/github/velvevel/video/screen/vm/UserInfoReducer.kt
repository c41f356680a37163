/*
 * Reducer that replaces userInfo with info; a null info clears it.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * 更新用户信息
 */
internal class UserInfoReducer(
    private val info: UserInfo?
) : (IntentContext<VideoDetailState>) -> VideoDetailState {
    override fun invoke(context: IntentContext<VideoDetailState>): VideoDetailState {
        return context.state.copy(userInfo = info)
    }
}
