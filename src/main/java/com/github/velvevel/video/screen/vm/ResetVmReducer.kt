package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.video.screen.contract.VideoDetailState
import kotlinx.collections.immutable.persistentListOf
import org.orbitmvi.orbit.syntax.IntentContext

data object ResetVmReducer : (IntentContext<VideoDetailState>) -> VideoDetailState {
    override fun invoke(context: IntentContext<VideoDetailState>): VideoDetailState {
        // Fields not listed, such as userInfo and navStackList, keep their values; the page goes
        // back to loading with empty lists.
        return context.state.copy(
            videoId = "",
            chapterId = "",
            uiAction = UiAction.showLoadingPage(),
            chapterList = persistentListOf(),
            pvList = persistentListOf(),
            videoInfo = null,
            currentPlayIndex = 0
        )
    }
}
