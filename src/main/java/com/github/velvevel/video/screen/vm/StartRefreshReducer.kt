/*
 * Reducer for orbit intents that marks a refresh as under way by returning a copy of the current
 * state.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoState
import com.lt.compose_views.refresh_layout.RefreshContentStateEnum
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * Sets both refresh fields together so loadMoreStateEnum and isRefreshing never disagree.
 */
object StartRefreshReducer :
    (IntentContext<VideoState>) -> VideoState {

    /**
     * The result depends only on context.state, so the same reducer can be reused by any intent.
     */
    override fun invoke(context: IntentContext<VideoState>): VideoState {
        return context.state.copy(
            loadMoreStateEnum = RefreshContentStateEnum.Refreshing,
            isRefreshing = true
        )
    }

}
