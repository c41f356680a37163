package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<VideoDetailState, VideoDetailEffect>.hideLoadingDialog() {
    // Clears showLoadingDialog only; repeat calls give the same state.
    reduce(HideLoadingDialogReducer)
}
