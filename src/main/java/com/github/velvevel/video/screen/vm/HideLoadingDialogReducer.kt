package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * Stateless, so one shared instance serves every call; only showLoadingDialog changes.
 */
internal object HideLoadingDialogReducer : (IntentContext<VideoDetailState>) -> (VideoDetailState) {
    override fun invoke(intentContext: IntentContext<VideoDetailState>): VideoDetailState {
        return intentContext.state.copy(showLoadingDialog = false)
    }
}
