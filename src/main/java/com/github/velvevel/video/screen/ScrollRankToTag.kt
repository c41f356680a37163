/*
 * Animates the tag list in the current rank state to the index carried by a scroll effect.
 */
package com.github.velvevel.video.screen

import androidx.compose.runtime.State
import com.github.velvevel.common.viewmodel.contract.RankEffect
import com.github.velvevel.common.viewmodel.contract.RankState

private suspend fun scrollRankToTag(
    effect: RankEffect,
    vmState: State<RankState>,
) {
    // Only ScrollTagToIndex effects may be passed, because any other effect makes this cast throw
    // ClassCastException.
    val scrollEffect = effect as RankEffect.ScrollTagToIndex
    vmState.value.tagLazyListState.animateScrollToItem(scrollEffect.index)
}
