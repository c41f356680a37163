/*
 * Shows the detail loading page; it is called from the home-info flow's onStart, before the
 * request runs.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.Syntax

suspend fun Syntax<VideoDetailState, VideoDetailEffect>.showLoadingOnStart() {
    reduce(ShowLoadingReducer)
}
