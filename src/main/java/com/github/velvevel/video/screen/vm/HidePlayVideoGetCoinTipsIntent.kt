/*
 * Hides the play-video coin tips by reducing the screen state to a copy with
 * showPlayVideoGetCoinTips set false, keeping every other field.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoSideEffect
import com.github.velvevel.video.screen.contract.VideoState
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun VideoVM.hidePlayVideoGetCoinTips(syntax: Syntax<VideoState, VideoSideEffect>) {
    syntax.reduce {
        state.copy(showPlayVideoGetCoinTips = false)
    }
}
