/*
 * Sets the loading dialog flag in the screen state; the function is suspending because Orbit's
 * reduce must run inside a coroutine.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.Syntax

/**
 * 显示购买加载对话框
 * @receiver Syntax<VideoDetailState, VideoDetailEffect>
 */
internal suspend fun Syntax<VideoDetailState, VideoDetailEffect>.showBuyVideoLoading() {
    reduce {
        state.copy(showLoadingDialog = true)
    }
}
