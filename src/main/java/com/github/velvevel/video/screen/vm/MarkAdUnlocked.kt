package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<VideoDetailState, VideoDetailEffect>.markAdUnlocked() {
    // Only the isClearCache flag changes, becoming true; no side effect is posted.
    reduce(::unlockedState)
}
