/*
 * Reducer that turns the loading dialog on and leaves every other state field unchanged.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.IntentContext

internal val AdUnlockedReducer: IntentContext<VideoDetailState>.() -> VideoDetailState = {
    state.copy(showLoadingDialog = true)
}
