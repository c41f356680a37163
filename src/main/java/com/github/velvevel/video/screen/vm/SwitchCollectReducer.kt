/*
 * Reducer that replaces one list item with a copy whose isCollect takes that item's
 * isCollectReverseValue, leaving other items and fields untouched.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoState
import org.orbitmvi.orbit.syntax.IntentContext

internal class SwitchCollectReducer(private val index: Int) : (IntentContext<VideoState>) -> VideoState {
    override fun invoke(reducer: IntentContext<VideoState>): VideoState {
        // index must point at an existing item, since it is read twice and then written back.
        return reducer.state.copy(
            list = reducer.state.list.set(
                index,
                reducer.state.list[index].copy(isCollect = reducer.state.list[index].isCollectReverseValue)))
    }
}
