// Stands in for ComposeViews' compose_pager (com.lt.compose_views, not served): ComposePager, ComposePagerState,
// ComposePagerScope and rememberComposePagerState, on foundation's HorizontalPager and VerticalPager.
package com.lt.compose_views.compose_pager

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import com.lt.compose_views.util.StableFlow
import com.lt.compose_views.util.toStableFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The selected page is the settled one: it changes once a swipe or a scroll has come to rest.
 * A state may be made before its pager is shown; page moves asked for then are applied when it is laid out.
 */
@Stable
class ComposePagerState {
    internal var pageCount by mutableIntStateOf(0)
    internal val pager: PagerState = PagerState { pageCount }
    internal var scope: CoroutineScope? = null

    val currSelectIndexState: State<Int> = derivedStateOf { pager.settledPage }
    val currSelectIndex: Int get() = currSelectIndexState.value

    fun createCurrSelectIndexFlow(): StableFlow<Int> = snapshotFlow { currSelectIndex }.toStableFlow()

    /** How far the pages have moved from the selected one, in pages, in [-1, 1]; positive towards the next. */
    fun createChildOffsetPercentFlow(): StableFlow<Float> = snapshotFlow {
        (pager.currentPage - pager.settledPage + pager.currentPageOffsetFraction).coerceIn(-1f, 1f)
    }.toStableFlow()

    /** Safe from any thread: the move runs in the pager's own scope. */
    fun setPageIndex(index: Int) {
        scope?.launch { pager.scrollToPage(index) } ?: pager.requestScrollToPage(index)
    }

    fun setPageIndexWithAnimate(index: Int) {
        scope?.launch { pager.animateScrollToPage(index) } ?: pager.requestScrollToPage(index)
    }
}

@Composable
fun rememberComposePagerState(): ComposePagerState = remember { ComposePagerState() }

/** What a page's content knows: which page it is. */
class ComposePagerScope(val index: Int)

/**
 * [pageCount] pages of [content]; with [userEnable] false a swipe does nothing and only the state's calls
 * change the page.
 */
@Composable
fun ComposePager(
    pageCount: Int,
    modifier: Modifier = Modifier,
    composePagerState: ComposePagerState = rememberComposePagerState(),
    orientation: Orientation = Orientation.Horizontal,
    userEnable: Boolean = true,
    content: @Composable ComposePagerScope.() -> Unit,
) {
    composePagerState.pageCount = pageCount
    val scope = rememberCoroutineScope()
    DisposableEffect(composePagerState, scope) {
        composePagerState.scope = scope
        onDispose { if (composePagerState.scope === scope) composePagerState.scope = null }
    }
    val page: @Composable PagerScope.(Int) -> Unit = { ComposePagerScope(it).content() }
    if (orientation == Orientation.Horizontal) {
        HorizontalPager(composePagerState.pager, modifier, userScrollEnabled = userEnable, pageContent = page)
    } else {
        VerticalPager(composePagerState.pager, modifier, userScrollEnabled = userEnable, pageContent = page)
    }
}
