/*
 * Moves playback to a chapter page: -1 maps to 0, the index is stored, and then the view model
 * checks that page's lock state.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.Syntax
import kotlin.collections.getOrNull

internal suspend fun Syntax<VideoDetailState, VideoDetailEffect>.pageChanged(
    index: Int,
    vm: VideoDetailVM
) {
    val index = if (index == -1) {
        0
    } else {
        index
    }
    // An index outside totalList, including 0 on an empty list, ends here before any reduce.
    state.totalList.getOrNull(index) ?: return
    reduce(PageChangedReducer(index))
    vm.checkLockState(index)
}
