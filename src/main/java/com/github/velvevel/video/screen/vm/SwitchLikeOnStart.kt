/*
 * Handles the start of a like request flow. Before any value is collected, it applies
 * SwitchLikeOnStartReducer for index, which changes the like flag and count together.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoSideEffect
import com.github.velvevel.video.screen.contract.VideoState
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax

/**
 * 点赞状态开始切换
 *  @see Flow.onStart
 */
class SwitchLikeOnStart(
    private val syntax: Syntax<VideoState, VideoSideEffect>,
    private val index: Int
) :
    suspend (FlowCollector<Any?>) -> Unit {
    /**
     * Only a reduction happens here; nothing is emitted to the collector.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        syntax.reduce(SwitchLikeOnStartReducer(index))
    }
}
