// Stands in for ComposeViews' pager_indicator (com.lt.compose_views, not served): PagerIndicator and
// PagerIndicatorScope, a row (or column) of items with a selection mark that follows the pager's offset.
package com.lt.compose_views.pager_indicator

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import com.lt.compose_views.util.StableFlow
import kotlin.math.abs
import kotlin.math.roundToInt

/** Where the items were laid out, in pixels along the indicator's direction. */
class IndicatorsInfo internal constructor() {
    internal var sizes = IntArray(0)
    internal var starts = IntArray(0)

    /** The size of item [index]; an index past either end gives the nearest item's size, no items give 0. */
    fun getIndicatorSize(index: Int): Float =
        if (sizes.isEmpty()) 0f else sizes[index.coerceIn(0, sizes.lastIndex)].toFloat()

    internal fun start(index: Int): Float =
        if (starts.isEmpty()) 0f else starts[index.coerceIn(0, starts.lastIndex)].toFloat()
}

/** What the selection mark knows: the laid-out items. */
class PagerIndicatorScope internal constructor(val indicatorsInfo: IndicatorsInfo)

/**
 * [count] items from [itemContent], [margin] apart, and over them [selectIndicatorItem], sized and placed like
 * the selected item and moved towards its neighbour as far as the offset says. The selected item is scrolled
 * into the middle; with [userCanScroll] the user can scroll the items too.
 */
@Composable
fun PagerIndicator(
    count: Int,
    offsetPercentWithSelectFlow: StableFlow<Float>,
    selectIndexFlow: StableFlow<Int>,
    itemContent: @Composable (index: Int) -> Unit,
    selectIndicatorItem: @Composable PagerIndicatorScope.() -> Unit,
    modifier: Modifier = Modifier,
    margin: Dp = 0.dp,
    direction: Orientation = Orientation.Horizontal,
    userCanScroll: Boolean = true,
) {
    val offset by offsetPercentWithSelectFlow.collectAsState(0f)
    val selectIndex by selectIndexFlow.collectAsState(0)
    val info = remember { IndicatorsInfo() }
    val scope = remember(info) { PagerIndicatorScope(info) }
    val scrollState = rememberScrollState()
    val horizontal = direction == Orientation.Horizontal
    LaunchedEffect(selectIndex, count) {
        val centre = info.start(selectIndex) + info.getIndicatorSize(selectIndex) / 2 - scrollState.viewportSize / 2
        scrollState.animateScrollTo(centre.roundToInt().coerceIn(0, scrollState.maxValue))
    }
    Layout(
        contents = listOf({ repeat(count) { Box { itemContent(it) } } }, { Box { scope.selectIndicatorItem() } }),
        modifier = modifier.then(
            if (horizontal) Modifier.horizontalScroll(scrollState, userCanScroll)
            else Modifier.verticalScroll(scrollState, userCanScroll)
        ),
    ) { (items, marks), constraints ->
        val gap = margin.roundToPx()
        val crossMax = if (horizontal) constraints.maxHeight else constraints.maxWidth
        val crossMin = if (horizontal) constraints.minHeight else constraints.minWidth
        val itemConstraints = if (horizontal) Constraints(maxHeight = crossMax) else Constraints(maxWidth = crossMax)
        val placeables = items.map { it.measure(itemConstraints) }
        val sizes = IntArray(placeables.size) { if (horizontal) placeables[it].width else placeables[it].height }
        val starts = IntArray(sizes.size)
        for (i in 1 until sizes.size) starts[i] = starts[i - 1] + sizes[i - 1] + gap
        info.sizes = sizes
        info.starts = starts
        val length = if (sizes.isEmpty()) 0 else starts.last() + sizes.last()
        val cross = maxOf(crossMin, placeables.maxOfOrNull { if (horizontal) it.height else it.width } ?: 0)
        // The mark moves from the selected item towards the one the pages are moving to.
        val towards = selectIndex + if (offset > 0f) 1 else -1
        val fraction = abs(offset)
        val markSize = lerp(info.getIndicatorSize(selectIndex), info.getIndicatorSize(towards), fraction).roundToInt()
        val markStart = lerp(info.start(selectIndex), info.start(towards), fraction).roundToInt()
        val mark = marks.firstOrNull()?.measure(
            if (horizontal) Constraints.fixed(markSize, cross) else Constraints.fixed(cross, markSize)
        )
        val width = if (horizontal) length else cross
        val height = if (horizontal) cross else length
        layout(width, height) {
            placeables.forEachIndexed { i, p -> if (horizontal) p.place(starts[i], 0) else p.place(0, starts[i]) }
            if (count > 0) mark?.let { if (horizontal) it.place(markStart, 0) else it.place(0, markStart) }
        }
    }
}
