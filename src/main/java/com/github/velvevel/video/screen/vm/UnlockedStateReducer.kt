package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailState

import org.orbitmvi.orbit.syntax.IntentContext

internal fun unlockedState(
    intent: IntentContext<VideoDetailState>,
): VideoDetailState {
    // Copies the current state with only isClearCache set; other fields are kept.
    return intent.state.copy(
        isClearCache = true,
    )
}
