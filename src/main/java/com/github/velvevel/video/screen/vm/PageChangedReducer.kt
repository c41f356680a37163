package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * Only currentPlayIndex changes; the caller checks the index against totalList before reducing.
 */
internal class PageChangedReducer(private val newIndex: Int) :
    (IntentContext<VideoDetailState>) -> (VideoDetailState) {
    override fun invoke(intentContext: IntentContext<VideoDetailState>): VideoDetailState {
        return intentContext.state.copy(currentPlayIndex = newIndex)
    }
}
