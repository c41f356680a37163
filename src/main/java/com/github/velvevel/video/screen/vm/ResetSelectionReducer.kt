/*
 * Reducer that turns the loading dialog off; all other state fields keep their values.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.IntentContext

internal val ResetSelectionReducer: IntentContext<VideoDetailState>.() -> VideoDetailState = {
    state.copy(showLoadingDialog = false)
}
