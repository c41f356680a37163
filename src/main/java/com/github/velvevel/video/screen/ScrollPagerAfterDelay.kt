/*
 * Suspends for 500 ms, then moves the pager to the index carried by a ScrollToIndex effect.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.lt.compose_views.compose_pager.ComposePagerState
import kotlinx.coroutines.delay

private suspend fun scrollPagerAfterDelay(pagerState: ComposePagerState, effect: VideoDetailEffect) {
    delay(500)
    // If the coroutine is cancelled during the delay, no scroll happens. Any other effect type
    // makes this cast throw.
    pagerState.setPageIndex(index = (effect as VideoDetailEffect.ScrollToIndex).index)
}
