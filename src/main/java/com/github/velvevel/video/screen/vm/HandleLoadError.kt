/*
 * Prints the failure's stack trace, then switches the detail screen to the error page through
 * ShowErrorReducer.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.Syntax

suspend fun Syntax<VideoDetailState, VideoDetailEffect>.handleLoadError(
    e: Throwable
) {
    e.printStackTrace()
    reduce(
        ShowErrorReducer(e)
    )
}
