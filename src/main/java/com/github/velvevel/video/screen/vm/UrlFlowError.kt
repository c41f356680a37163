package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.rxhttp.error.getErrorMsg
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<VideoDetailState, VideoDetailEffect>.onUrlFlowError(e: Throwable) {
    e.printStackTrace()
    // Only reports the error to the user; showLoadingDialog is not changed here.
    postSideEffect(VideoDetailEffect.Toast(e.getErrorMsg()))
}
