package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailState

import org.orbitmvi.orbit.syntax.IntentContext

internal fun lockedState(
    intent: IntentContext<VideoDetailState>,
): VideoDetailState {
    // Copies the current state with only isClearCache cleared; other fields are kept.
    return intent.state.copy(
        isClearCache = false,
    )
}
