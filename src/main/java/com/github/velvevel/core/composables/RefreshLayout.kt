/*
 * Provides pull-to-refresh and load-more wrappers built on UltraSwipeRefresh: one around a
 * LazyColumn and two overloads around a LazyVerticalGrid. Each wrapper tracks whether its lazy
 * state can still scroll forward. When automatic loading is on, reaching the end of a non-empty
 * list that has more pages sets the shared refresh state's loading flag and then calls the
 * load-more callback. The same state and callbacks also feed the swipe container's pull gestures.
 * Every wrapper uses DefaultRefreshLoadingView as its footer, and it is the default header for all
 * three.
 */
package com.github.velvevel.core.composables

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.king.ultraswiperefresh.NestedScrollMode
import com.king.ultraswiperefresh.UltraSwipeRefresh
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import ua.hospes.lazygrid.GridCells
import ua.hospes.lazygrid.LazyGridScope
import ua.hospes.lazygrid.LazyGridState
import ua.hospes.lazygrid.LazyVerticalGrid
import ua.hospes.lazygrid.rememberLazyGridState

/**
 * Fixed 40dp full-width strip with the loading animation centered, used as the header and footer
 * indicator.
 */
@Composable
fun DefaultRefreshLoadingView(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp),
        contentAlignment = Alignment.Center
    ) {
        TiktokLoadingView()
    }
}

/**
 * Refreshable list: the caller supplies the items through the LazyListScope content, while list is
 * only checked for emptiness.
 */
@Composable
fun <T> DefaultRefreshLazyColumn(
    modifier: Modifier = Modifier,
    refreshState: UltraSwipeRefreshState,
    lazyListState: LazyListState = rememberLazyListState(),
    list: List<T>,
    onRefresh: (() -> Unit)? = null,
    onLoadMore: (() -> Unit)? = null,
    hasMore: Boolean = false,
    autoLoadMore: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: LazyListScope.() -> Unit
) {
    // derivedStateOf makes this value change only when the boolean flips, not on every scroll
    // offset change, so the effect below restarts only at those edges.
    val canScrollForward by remember { derivedStateOf { lazyListState.canScrollForward } }

    // With autoLoadMore false, loading more happens only through the footer pull gesture, and then
    // only if hasMore is true.
    if (autoLoadMore) {
        // The effect reruns only when canScrollForward changes. Reaching the end fires once, and
        // it can fire again only after new items make the list scrollable and the user reaches the
        // end again. The effect reads list and hasMore as they were when it was launched.
        LaunchedEffect(canScrollForward) {
            // The isNotEmpty check matters because an empty list cannot scroll forward. Without
            // it, the first composition with no data would request a next page before any refresh.
            if (!canScrollForward && list.isNotEmpty() && hasMore) {
                // The loading flag is set on the caller's shared state before the callback runs,
                // so the footer state matches an automatic load the same way it does a pulled one.
                refreshState.isLoading = true
                onLoadMore?.invoke()
            }
        }
    }

    // remember keyed on each callback turns the nullable callback into a non-null lambda that
    // stays the same across recompositions until the callback changes. loadMoreEnabled follows
    // hasMore, so the footer pull is disabled once the last page is reached.
    UltraSwipeRefresh(
        state = refreshState,
        onRefresh = remember(onRefresh) { { onRefresh?.invoke() } },
        onLoadMore = remember(onLoadMore) { { onLoadMore?.invoke() } },
        modifier = modifier.fillMaxSize(),
        headerScrollMode = NestedScrollMode.Translate,
        footerScrollMode = NestedScrollMode.Translate,
        loadMoreEnabled = hasMore,
        finishDelayMillis = 0L,
        headerIndicator = { DefaultRefreshLoadingView() },
        footerIndicator = { DefaultRefreshLoadingView() },
        content = {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = lazyListState,
                contentPadding = contentPadding,
                verticalArrangement = verticalArrangement,
                horizontalAlignment = horizontalAlignment,
                content = content
            )
        }
    )
}

/**
 * 封装的刷新LazyGrid,支持上拉加载更多,不带滚动回调
 */
@Composable
fun <T> DefaultRefreshLazyGrid(
    modifier: Modifier = Modifier,
    columns: GridCells,
    refreshState: UltraSwipeRefreshState,
    lazyGridState: LazyGridState = rememberLazyGridState(),
    list: List<T>,
    onRefresh: (() -> Unit)? = null,
    onLoadMore: (() -> Unit)? = null,
    enableRefresh: Boolean = true,
    hasMore: Boolean = false,
    autoLoadMore: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    childModifier: Modifier = Modifier.fillMaxSize(),
    headerIndicator: @Composable (UltraSwipeRefreshState) -> Unit = { DefaultRefreshLoadingView() },
    content: LazyGridScope.() -> Unit
) {
    // Same edge-only scroll tracking as the list variant, read from the grid state.
    val canScrollForward by remember { derivedStateOf { lazyGridState.canScrollForward } }

    if (autoLoadMore) {
        // Launches when canScrollForward changes, so one end-of-grid arrival yields one load
        // request.
        LaunchedEffect(canScrollForward) {
            // The empty-list guard keeps an initial empty grid from requesting a page before the
            // first refresh.
            if (!canScrollForward && list.isNotEmpty() && hasMore) {
                refreshState.isLoading = true
                onLoadMore?.invoke()
            }
        }
    }

    // Unlike the list variant, this passes refreshEnabled from enableRefresh and lets the caller
    // replace the header indicator. The grid uses childModifier rather than always filling the
    // container.
    UltraSwipeRefresh(
        state = refreshState,
        onRefresh = remember(onRefresh) { { onRefresh?.invoke() } },
        onLoadMore = remember(onLoadMore) { { onLoadMore?.invoke() } },
        modifier = modifier.fillMaxSize(),
        headerScrollMode = NestedScrollMode.Translate,
        footerScrollMode = NestedScrollMode.Translate,
        refreshEnabled = enableRefresh,
        loadMoreEnabled = hasMore,
        finishDelayMillis = 0L,
        headerIndicator = headerIndicator,
        footerIndicator = { DefaultRefreshLoadingView() },
        content = {
            LazyVerticalGrid(
                columns = columns,
                modifier = childModifier,
                state = lazyGridState,
                contentPadding = contentPadding,
                verticalArrangement = verticalArrangement,
                horizontalArrangement = horizontalArrangement,
                content = content
            )
        }
    )
}

/**
 * 封装的刷新LazyGrid,支持上拉加载更多,不带滚动回调
 */
@Composable
fun <T> DefaultRefreshLazyGrid(
    modifier: Modifier = Modifier,
    columns: Int = 2,
    refreshState: UltraSwipeRefreshState,
    lazyGridState: LazyGridState = rememberLazyGridState(),
    list: List<T>,
    onRefresh: (() -> Unit)? = null,
    onLoadMore: (() -> Unit)? = null,
    enableRefresh: Boolean = true,
    hasMore: Boolean = false,
    autoLoadMore: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    childModifier: Modifier = Modifier.fillMaxSize(),
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    headerIndicator: @Composable (UltraSwipeRefreshState) -> Unit = { DefaultRefreshLoadingView() },
    content: LazyGridScope.() -> Unit
) {
    // Int overload: columns becomes GridCells.Fixed(columns), so the default of 2 gives a
    // two-column grid, and flingBehavior is forwarded to the grid.
    val canScrollForward by remember { derivedStateOf { lazyGridState.canScrollForward } }

    if (autoLoadMore) {
        LaunchedEffect(canScrollForward) {
            // Same guard as the other wrappers: the grid is at its end, holds at least one item,
            // and more pages exist.
            if (!canScrollForward && list.isNotEmpty() && hasMore) {
                refreshState.isLoading = true
                onLoadMore?.invoke()
            }
        }
    }

    // Same container setup as the GridCells overload, with only the fixed column count and the
    // fling behavior added to the grid.
    UltraSwipeRefresh(
        state = refreshState,
        onRefresh = remember(onRefresh) { { onRefresh?.invoke() } },
        onLoadMore = remember(onLoadMore) { { onLoadMore?.invoke() } },
        modifier = modifier.fillMaxSize(),
        headerScrollMode = NestedScrollMode.Translate,
        footerScrollMode = NestedScrollMode.Translate,
        refreshEnabled = enableRefresh,
        loadMoreEnabled = hasMore,
        finishDelayMillis = 0L,
        headerIndicator = headerIndicator,
        footerIndicator = { DefaultRefreshLoadingView() },
        content = {
            LazyVerticalGrid(
                columns = GridCells.Fixed(columns),
                modifier = childModifier,
                state = lazyGridState,
                contentPadding = contentPadding,
                verticalArrangement = verticalArrangement,
                horizontalArrangement = horizontalArrangement,
                flingBehavior = flingBehavior,
                content = content
            )
        }
    )
}
