/*
 * Turns an ad-unlock failure into a toast side effect that carries the error's message, and leaves
 * the screen state unchanged.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.rxhttp.error.getErrorMsg
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<VideoDetailState, VideoDetailEffect>.postAdUnlockErrorToast(e: Throwable) {
    postSideEffect(VideoDetailEffect.Toast(e.getErrorMsg()))
}
