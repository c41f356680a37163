/*
 * Handles errors from the collect request flow. It prints the stack trace, applies
 * SwitchCollectCatchReducer to the same index, and then posts a toast with the error message.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.rxhttp.error.getErrorMsg
import com.github.velvevel.video.screen.contract.VideoSideEffect
import com.github.velvevel.video.screen.contract.VideoState
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax

/**
 * 切换收藏状态异常处理
 */
class SwitchCollectCatch(
    private val syntax: Syntax<VideoState, VideoSideEffect>,
    private val index: Int
) :
    suspend (FlowCollector<Any>, Throwable) -> Unit {
    /**
     * The handler emits nothing, so the flow completes and SwitchCollectOnEach never runs for a
     * failed request.
     */
    override suspend fun invoke(collector: FlowCollector<Any>, throwable: Throwable) {
        throwable.printStackTrace()
        syntax.reduce(SwitchCollectCatchReducer(index))
        syntax.postSideEffect(VideoSideEffect.Toast(throwable.getErrorMsg()))
    }
}
