/*
 * Runs when the collect request starts. Its body matches SwitchCollectCatchReducer: it sets
 * isCollect of the entry at index to isCollectReverseValue, so a failure applies the same change a
 * second time.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoState
import org.orbitmvi.orbit.syntax.IntentContext

class SwitchCollectOnStartReducer(private val index: Int) :
    (IntentContext<VideoState>) -> VideoState {
    override fun invoke(context: IntentContext<VideoState>): VideoState {
        return context.state.copy(
            list = context.state.list.set(
                index,
                context.state.list.get(index).copy(isCollect = context.state.list.get(index).isCollectReverseValue)
            )
        )
    }

}
