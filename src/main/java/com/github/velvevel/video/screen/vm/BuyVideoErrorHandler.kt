/*
 * Handles a failed purchase by closing the loading dialog through BuyVideoErrorReducer and then
 * posting a toast with the error's message.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.rxhttp.error.errorMsg
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax

/**
 * 购买失败时更新状态，并提示错误信息。
 */
internal class BuyVideoErrorHandler(
    private val syntax: Syntax<VideoDetailState, VideoDetailEffect>
) {
    suspend operator fun invoke(collector: FlowCollector<Unit>, e: Throwable) {
        syntax.reduce(BuyVideoErrorReducer)
        // The toast is posted after the reduce, so the dialog state has already changed when it
        // appears.
        syntax.postSideEffect(VideoDetailEffect.Toast(e.errorMsg))
    }
}
