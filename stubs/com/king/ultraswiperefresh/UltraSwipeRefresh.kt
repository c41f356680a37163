// Stands in for UltraSwipeRefresh (com.king.ultraswiperefresh, not served): UltraSwipeRefresh,
// UltraSwipeRefreshState, rememberUltraSwipeRefreshState and NestedScrollMode. Pull down at the top to refresh,
// pull up at the end to load more, built on Compose's nested scroll.
package com.king.ultraswiperefresh

import androidx.compose.animation.core.animate
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** How the content moves while the header or footer is pulled out: with it. */
enum class NestedScrollMode { Translate }

/** Whether a refresh or a load-more is running; setting either shows or hides its indicator. */
@Stable
class UltraSwipeRefreshState {
    var isRefreshing by mutableStateOf(false)
    var isLoading by mutableStateOf(false)

    /** How far the content is pulled: down (header) when positive, up (footer) when negative. */
    internal var offset by mutableFloatStateOf(0f)
    internal var headerHeight by mutableIntStateOf(0)
    internal var footerHeight by mutableIntStateOf(0)
}

@Composable
fun rememberUltraSwipeRefreshState(): UltraSwipeRefreshState = remember { UltraSwipeRefreshState() }

/**
 * [content] with [headerIndicator] above and [footerIndicator] below it. Pulling past the top further than the
 * header's height (at least 48dp) and letting go starts a refresh: isRefreshing turns true and [onRefresh] is
 * called. Pulling past the end in the same way starts a load-more with [onLoadMore]. The indicator stays out
 * while its flag is true and goes back [finishDelayMillis] after it turns false.
 */
@Composable
fun UltraSwipeRefresh(
    state: UltraSwipeRefreshState,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    modifier: Modifier = Modifier,
    headerScrollMode: NestedScrollMode = NestedScrollMode.Translate,
    footerScrollMode: NestedScrollMode = NestedScrollMode.Translate,
    refreshEnabled: Boolean = true,
    loadMoreEnabled: Boolean = true,
    finishDelayMillis: Long = 0L,
    headerIndicator: @Composable (UltraSwipeRefreshState) -> Unit = {},
    footerIndicator: @Composable (UltraSwipeRefreshState) -> Unit = {},
    content: @Composable () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val minTrigger = with(LocalDensity.current) { 48.dp.toPx() }
    val refresh by rememberUpdatedState(onRefresh)
    val loadMore by rememberUpdatedState(onLoadMore)
    val canRefresh by rememberUpdatedState(refreshEnabled)
    val canLoadMore by rememberUpdatedState(loadMoreEnabled)
    val connection = remember(state, scope) {
        object : NestedScrollConnection {
            var job: Job? = null
            val busy get() = state.isRefreshing || state.isLoading
            fun trigger(height: Int) = maxOf(height.toFloat(), minTrigger)

            fun moveTo(target: Float) {
                job?.cancel()
                job = scope.launch { animate(state.offset, target) { value, _ -> state.offset = value } }
            }

            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                val o = state.offset
                // Scrolling back while pulled out shrinks the pull before the content scrolls.
                if (busy || source != NestedScrollSource.UserInput || o == 0f || (o > 0f) == (available.y > 0f)) {
                    return Offset.Zero
                }
                job?.cancel()
                val new = if (o > 0f) maxOf(o + available.y, 0f) else minOf(o + available.y, 0f)
                state.offset = new
                return Offset(0f, new - o)
            }

            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                if (busy || source != NestedScrollSource.UserInput) return Offset.Zero
                val o = state.offset
                val new = when {
                    available.y > 0f && o >= 0f && canRefresh -> minOf(o + available.y / 2, trigger(state.headerHeight) * 2)
                    available.y < 0f && o <= 0f && canLoadMore -> maxOf(o + available.y / 2, -trigger(state.footerHeight) * 2)
                    else -> return Offset.Zero
                }
                job?.cancel()
                state.offset = new
                return Offset(0f, available.y)
            }

            override suspend fun onPreFling(available: Velocity): Velocity {
                val o = state.offset
                if (busy || o == 0f) return Velocity.Zero
                when {
                    o >= trigger(state.headerHeight) && canRefresh -> {
                        state.isRefreshing = true
                        refresh()
                    }
                    o <= -trigger(state.footerHeight) && canLoadMore -> {
                        state.isLoading = true
                        loadMore()
                    }
                    else -> moveTo(0f)
                }
                return available
            }
        }
    }
    LaunchedEffect(state, connection) {
        snapshotFlow { Triple(state.isRefreshing, state.isLoading, state.headerHeight to state.footerHeight) }
            .collectLatest { (refreshing, loading) ->
                val target = when {
                    refreshing -> state.headerHeight.toFloat()
                    loading -> -state.footerHeight.toFloat()
                    else -> 0f
                }
                if (target == 0f && state.offset != 0f) delay(finishDelayMillis)
                connection.moveTo(target)
            }
    }
    // An indicator is composed only while it is out, so that its animation does not run unseen.
    val headerOut by remember(state) { derivedStateOf { state.offset > 0f || state.isRefreshing } }
    val footerOut by remember(state) { derivedStateOf { state.offset < 0f || state.isLoading } }
    Box(modifier.nestedScroll(connection).clipToBounds()) {
        Box(Modifier.graphicsLayer { translationY = state.offset }) { content() }
        if (headerOut) {
            Box(
                Modifier
                    .align(Alignment.TopCenter)
                    .onSizeChanged { state.headerHeight = it.height }
                    .graphicsLayer { translationY = state.offset - state.headerHeight },
            ) { headerIndicator(state) }
        }
        if (footerOut) {
            Box(
                Modifier
                    .align(Alignment.BottomCenter)
                    .onSizeChanged { state.footerHeight = it.height }
                    .graphicsLayer { translationY = state.offset + state.footerHeight },
            ) { footerIndicator(state) }
        }
    }
}

/**
 * The same, driven by the caller's flags: the indicators follow [isRefreshing] and [isLoading], and a pull
 * that starts a refresh or load-more is undone unless the caller's flag turns true.
 */
@Composable
fun UltraSwipeRefresh(
    isRefreshing: Boolean,
    isLoading: Boolean,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    modifier: Modifier = Modifier,
    refreshEnabled: Boolean = true,
    loadMoreEnabled: Boolean = true,
    finishDelayMillis: Long = 0L,
    headerIndicator: @Composable (UltraSwipeRefreshState) -> Unit = {},
    footerIndicator: @Composable (UltraSwipeRefreshState) -> Unit = {},
    content: @Composable () -> Unit,
) {
    val state = rememberUltraSwipeRefreshState()
    if (state.isRefreshing != isRefreshing || state.isLoading != isLoading) {
        SideEffect {
            state.isRefreshing = isRefreshing
            state.isLoading = isLoading
        }
    }
    UltraSwipeRefresh(
        state, onRefresh, onLoadMore, modifier,
        refreshEnabled = refreshEnabled,
        loadMoreEnabled = loadMoreEnabled,
        finishDelayMillis = finishDelayMillis,
        headerIndicator = headerIndicator,
        footerIndicator = footerIndicator,
        content = content,
    )
}
