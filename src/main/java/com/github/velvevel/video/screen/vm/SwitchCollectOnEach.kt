/*
 * Handles each emitted response. The value itself is ignored: the handler reads the current state
 * and posts VideoCollectSuccess only if the entry at index is collected.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoSideEffect
import com.github.velvevel.video.screen.contract.VideoState
import org.orbitmvi.orbit.syntax.Syntax

/**
 * 收藏状态成功改变后进行处理
 *  @see Flow.onEach
 */
class SwitchCollectOnEach(
    private val syntax: Syntax<VideoState, VideoSideEffect>,
    private val index: Int,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        // This reads the state after the onStart reduction, so a request that leaves the entry
        // uncollected posts no effect.
        if (syntax.state.list.get(index).isCollected) {
            syntax.postSideEffect(VideoSideEffect.VideoCollectSuccess)
        }
    }
}
