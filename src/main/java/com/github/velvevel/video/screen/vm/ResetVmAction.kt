/*
 * Applies ResetVmReducer to the screen state, which returns it to loading with the video, chapter
 * and list fields cleared.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.Syntax

class ResetVmAction {
    suspend operator fun invoke(syntax: Syntax<VideoDetailState, VideoDetailEffect>) {
        syntax.reduce(ResetVmReducer)
    }
}
