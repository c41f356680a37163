/*
 * Handles the start of the collect request. Before the request is sent, it applies
 * SwitchCollectOnStartReducer for index, so the list changes without waiting for the server's
 * response.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoSideEffect
import com.github.velvevel.video.screen.contract.VideoState
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax

/**
 * 收藏状态改变开始处理
 * @see Flow.onStart
 */
class SwitchCollectOnStart(
    private val syntax: Syntax<VideoState, VideoSideEffect>,
    private val index: Int
) :
    suspend (FlowCollector<Any>) -> Unit {
    /**
     * Only a reduction happens here; nothing is emitted to the collector.
     */
    override suspend fun invoke(collector: FlowCollector<Any>) {
        syntax.reduce(SwitchCollectOnStartReducer(index))
    }
}
