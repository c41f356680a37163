/*
 * Posts a single ShowChooseChapterDialog side effect so the UI opens the chapter picker; the state
 * is not changed.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.Syntax

class ShowChooseChapterDialogAction {
    suspend operator fun invoke(syntax: Syntax<VideoDetailState, VideoDetailEffect>) {
        syntax.postSideEffect(VideoDetailEffect.ShowChooseChapterDialog)
    }
}
