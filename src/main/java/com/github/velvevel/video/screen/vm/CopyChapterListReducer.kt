package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailState
import kotlinx.collections.immutable.toPersistentList
import org.orbitmvi.orbit.syntax.IntentContext

// 购买成功后把所有章节标记为已购买
internal val CopyChapterListReducer: IntentContext<VideoDetailState>.() -> VideoDetailState = {
    state.copy(
        chapterList = state.chapterList.map { it.copy(isBuy = 1) }.toPersistentList()
    )
}
