/*
 * Reducer that copies the state with navStackList replaced by the list passed in at construction,
 * leaving every other field unchanged.
 */
package com.github.velvevel.video.screen.vm

import androidx.navigation.NavBackStackEntry
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.IntentContext

class SetNavStackListReducer(private val list: List<NavBackStackEntry>) :
    (IntentContext<VideoDetailState>) -> VideoDetailState {
    override fun invoke(context: IntentContext<VideoDetailState>): VideoDetailState {
        return context.state.copy(
            navStackList = list
        )
    }
}
