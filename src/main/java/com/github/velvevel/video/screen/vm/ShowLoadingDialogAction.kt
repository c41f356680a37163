/*
 * Turns on the loading dialog by reducing the screen state with ShowLoadingDialogReducer; nothing
 * in this action turns it off.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.Syntax

class ShowLoadingDialogAction {
    suspend operator fun invoke(syntax: Syntax<VideoDetailState, VideoDetailEffect>) {
        syntax.reduce(ShowLoadingDialogReducer)
    }
}
