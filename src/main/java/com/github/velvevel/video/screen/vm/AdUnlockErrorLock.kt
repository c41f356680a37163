package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<VideoDetailState, VideoDetailEffect>.lockAfterAdUnlockError(e: Throwable) {
    // The error is ignored; only the isClearCache flag goes back to false.
    reduce(::lockedState)
}
