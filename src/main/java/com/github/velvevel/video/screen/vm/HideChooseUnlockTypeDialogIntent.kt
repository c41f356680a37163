/*
 * Posts a one-shot side effect asking the UI to hide the unlock-type dialog, leaving state
 * unchanged.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<VideoDetailState, VideoDetailEffect>.hideChooseUnlockTypeDialog() {
    postSideEffect(VideoDetailEffect.HideChooseUnlockTypeDialog)
}
