/*
 * Flow callback that ignores the emitted value and posts VideoLikeSuccess.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.Syntax

/**
 *  没有网络请求异常，则提示喜欢成功
 */
internal class LikeSuccessSideEffect(
    private val syntax: Syntax<VideoDetailState, VideoDetailEffect>,
    private val index: Int
) : suspend (Any?) -> Unit {
    override suspend operator fun invoke(p1: Any?) {
        // Checks the current totalList item, so after an unlike nothing is posted.
        if (syntax.state.totalList[index].isLiked()) {
            syntax.postSideEffect(VideoDetailEffect.VideoLikeSuccess)
        }
    }
}
