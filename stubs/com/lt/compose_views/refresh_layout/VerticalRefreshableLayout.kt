// Stands in for ComposeViews' refresh_layout (com.lt.compose_views, not served): VerticalRefreshableLayout,
// RefreshLayoutState, RefreshContentStateEnum and rememberRefreshLayoutState, pull to refresh at the top and to
// load more at the bottom, on the UltraSwipeRefresh stand-in in this folder.
package com.lt.compose_views.refresh_layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.king.ultraswiperefresh.UltraSwipeRefresh

/** Stop: indicator hidden. Refreshing and Loading: indicator out while the work runs. */
enum class RefreshContentStateEnum { Stop, Refreshing, Loading }

/** One end's state; a user's pull at that end sets it to Refreshing and calls its refresh listener. */
@Stable
class RefreshLayoutState internal constructor(internal val onRefresh: RefreshLayoutState.() -> Unit) {
    internal var state by mutableStateOf(RefreshContentStateEnum.Stop)

    /** Shows or hides the indicator; it does not call the refresh listener. */
    fun setRefreshState(state: RefreshContentStateEnum) {
        this.state = state
    }
}

@Composable
fun rememberRefreshLayoutState(onRefreshListener: RefreshLayoutState.() -> Unit): RefreshLayoutState {
    val listener by rememberUpdatedState(onRefreshListener)
    return remember { RefreshLayoutState { listener() } }
}

/**
 * [content] with [topRefreshContent] pulled out above it and [bottomRefreshContent] below it. A user's pull
 * works at the top while [topUserEnable], at the bottom while [bottomUserEnable] and not [bottomIsLoadFinish].
 */
@Composable
fun VerticalRefreshableLayout(
    topRefreshLayoutState: RefreshLayoutState,
    bottomRefreshLayoutState: RefreshLayoutState,
    modifier: Modifier = Modifier,
    topRefreshContent: @Composable () -> Unit,
    bottomIsLoadFinish: Boolean = false,
    bottomRefreshContent: @Composable () -> Unit,
    topUserEnable: Boolean = true,
    bottomUserEnable: Boolean = true,
    content: @Composable () -> Unit,
) {
    UltraSwipeRefresh(
        isRefreshing = topRefreshLayoutState.state != RefreshContentStateEnum.Stop,
        isLoading = bottomRefreshLayoutState.state != RefreshContentStateEnum.Stop,
        onRefresh = { topRefreshLayoutState.pulled() },
        onLoadMore = { bottomRefreshLayoutState.pulled() },
        modifier = modifier,
        refreshEnabled = topUserEnable,
        loadMoreEnabled = bottomUserEnable && !bottomIsLoadFinish,
        headerIndicator = { topRefreshContent() },
        footerIndicator = { bottomRefreshContent() },
        content = content,
    )
}

private fun RefreshLayoutState.pulled() {
    state = RefreshContentStateEnum.Refreshing
    onRefresh()
}
