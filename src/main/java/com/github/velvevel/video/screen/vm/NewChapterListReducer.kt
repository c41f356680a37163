/*
 * Builds the next screen state by copying the current one with chapterList replaced by the given
 * list, so every other field keeps its value.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.entity.video.VideoChapterDetailInfo
import com.github.velvevel.video.screen.contract.VideoDetailState

import kotlinx.collections.immutable.PersistentList

import org.orbitmvi.orbit.syntax.IntentContext

internal fun withNewChapterList(
    intent: IntentContext<VideoDetailState>,
    newList: PersistentList<VideoChapterDetailInfo>,
): VideoDetailState {
    return intent.state.copy(chapterList = newList)
}
