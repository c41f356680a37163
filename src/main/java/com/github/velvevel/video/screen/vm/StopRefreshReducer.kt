/*
 * Counterpart of StartRefreshReducer that returns a copy with loadMoreStateEnum set to Stop and
 * isRefreshing false, leaving every other field, uiAction included, unchanged.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoState
import com.lt.compose_views.refresh_layout.RefreshContentStateEnum
import org.orbitmvi.orbit.syntax.IntentContext

object StopRefreshReducer :
    (IntentContext<VideoState>) -> VideoState {

    override fun invoke(context: IntentContext<VideoState>): VideoState {
        return context.state.copy(
            loadMoreStateEnum = RefreshContentStateEnum.Stop,
            isRefreshing = false
        )
    }

}
