/*
 * Suspending orbit extension that puts the screen into its loading look before a fetch, choosing
 * between a full loading page and the inline refresh indicator.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.video.screen.contract.VideoSideEffect
import com.github.velvevel.video.screen.contract.VideoState
import com.lt.compose_views.refresh_layout.RefreshContentStateEnum
import org.orbitmvi.orbit.syntax.Syntax

suspend fun Syntax<VideoState, VideoSideEffect>.startVideoList(
    isFirst: Boolean,
    showLoadMoreAnim: Boolean
) {
    // A first load only swaps uiAction to the loading page; later loads keep the list and set
    // isRefreshing true, even when showLoadMoreAnim false leaves the enum at Stop.
    if (isFirst) {
        reduce { state.copy(uiAction = UiAction.showLoadingPage()) }
    } else {
        reduce {
            state.copy(
                loadMoreStateEnum = if (showLoadMoreAnim)
                    RefreshContentStateEnum.Refreshing
                else RefreshContentStateEnum.Stop,
                isRefreshing = true,
            )
        }
    }
}
