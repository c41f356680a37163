// Stands in for ComposeViews' banner (com.lt.compose_views, not served): Banner, BannerState, BannerScope and
// rememberBannerState, an endless, self-turning pager on foundation's HorizontalPager.
package com.lt.compose_views.banner

import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import com.lt.compose_views.util.StableFlow
import com.lt.compose_views.util.toStableFlow
import kotlinx.coroutines.delay

/** Laps of the item list the pager holds, so that it can be swiped on in both directions. */
private const val LAPS = 1000
private const val ROTATION_MILLIS = 3000L

@Stable
class BannerState {
    internal var pageSize by mutableIntStateOf(0)
    internal val pager = PagerState { if (pageSize > 1) pageSize * LAPS else pageSize }

    /** The item shown once the pager has come to rest, from 0 to pageSize - 1. */
    val currSelectIndex: Int get() = if (pageSize == 0) 0 else pager.settledPage % pageSize

    fun createCurrSelectIndexFlow(): StableFlow<Int> = snapshotFlow { currSelectIndex }.toStableFlow()

    fun createChildOffsetPercentFlow(): StableFlow<Float> = snapshotFlow {
        (pager.currentPage - pager.settledPage + pager.currentPageOffsetFraction).coerceIn(-1f, 1f)
    }.toStableFlow()
}

@Composable
fun rememberBannerState(): BannerState = remember { BannerState() }

/** What a banner page's content knows: the index of its item. */
class BannerScope(val index: Int)

/**
 * [pageSize] items, shown in a loop when there are two or more. [autoRotation] turns to the next item every
 * three seconds while nobody is swiping; [scrollAble] false leaves swiping off. [key] gives an item's key.
 */
@Composable
fun Banner(
    pageSize: Int,
    modifier: Modifier = Modifier,
    state: BannerState = rememberBannerState(),
    scrollAble: Boolean = true,
    autoRotation: Boolean = true,
    key: ((index: Int) -> Any)? = null,
    content: @Composable BannerScope.() -> Unit,
) {
    state.pageSize = pageSize
    LaunchedEffect(state, pageSize) {
        // Start in the middle laps, on the first item.
        if (pageSize > 1) state.pager.scrollToPage(pageSize * (LAPS / 2))
    }
    if (autoRotation && pageSize > 1) {
        LaunchedEffect(state, pageSize) {
            while (true) {
                delay(ROTATION_MILLIS)
                if (!state.pager.isScrollInProgress) state.pager.animateScrollToPage(state.pager.currentPage + 1)
            }
        }
    }
    HorizontalPager(
        state = state.pager,
        modifier = modifier,
        userScrollEnabled = scrollAble,
        key = key?.let { itemKey -> { page: Int -> "${itemKey(page % pageSize)}#${page / pageSize}" } },
    ) { page ->
        BannerScope(page % pageSize).content()
    }
}
