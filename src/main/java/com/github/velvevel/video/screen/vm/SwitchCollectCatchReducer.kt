/*
 * Runs when the collect request fails. It replaces the entry at index with a copy whose isCollect
 * is isCollectReverseValue; all other fields and entries stay as they were.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoState
import org.orbitmvi.orbit.syntax.IntentContext

class SwitchCollectCatchReducer( private val index: Int) : (IntentContext<VideoState>) -> VideoState {
    override fun invoke(context: IntentContext<VideoState>): VideoState {
        // get(index) is not bounds-checked here, so the entry checked at launch must still be in
        // the list.
        return context.state.copy(
            list = context.state.list.set(
                index,
                context.state.list.get(index).copy(isCollect = context.state.list.get(index).isCollectReverseValue)
            )
        )
    }

}
