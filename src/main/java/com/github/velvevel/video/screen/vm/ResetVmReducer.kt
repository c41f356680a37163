package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.video.screen.contract.VideoDetailState
import kotlinx.collections.immutable.persistentListOf
import org.orbitmvi.orbit.syntax.IntentContext

data object ResetVmReducer : (IntentContext<VideoDetailState>) -> VideoDetailState {
    override fun invoke(context: IntentContext<VideoDetailState>): VideoDetailState {
        // Fields not listed, such as totalList and navStackList, keep their values; the page goes
        // back to loading with empty lists.
        return context.state.copy(
            vodName = "",
            currentChapterId = "",
            pageUiAction = UiAction.showLoadingPage(),
            freeList = persistentListOf(),
            payList = persistentListOf(),
            currentChapterInfo = null,
            progress = 0
        )
    }
}
