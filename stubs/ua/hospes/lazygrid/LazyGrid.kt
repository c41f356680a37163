// Stands in for headed-lazy-grid (ua.hospes.lazygrid, not served): LazyVerticalGrid with sticky headers,
// LazyGridScope, GridCells, GridItemSpan, LazyGridState and the item scopes, on foundation's lazy grid.
package ua.hospes.lazygrid

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid as FoundationLazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.grid.GridCells as FoundationGridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan as foundationGridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope as FoundationLazyGridScope
import androidx.compose.foundation.lazy.grid.rememberLazyGridState as foundationRememberLazyGridState

/**
 * Maps each type and call onto Compose foundation's lazy grid: the aliases reuse foundation's
 * state, span and item scopes, GridCells becomes foundation's cells, and GridScope wraps
 * foundation's scope so that LazyVerticalGrid runs its content lambda against it.
 */
typealias LazyGridState = androidx.compose.foundation.lazy.grid.LazyGridState
typealias LazyGridItemScope = androidx.compose.foundation.lazy.grid.LazyGridItemScope
typealias LazyGridItemSpanScope = androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
typealias GridItemSpan = androidx.compose.foundation.lazy.grid.GridItemSpan

fun GridItemSpan(currentLineSpan: Int): GridItemSpan = foundationGridItemSpan(currentLineSpan)

@Composable
fun rememberLazyGridState(): LazyGridState = foundationRememberLazyGridState()

/** How the grid's width is cut into columns. */
sealed class GridCells {
    /** [count] columns of equal width. */
    class Fixed(internal val count: Int) : GridCells()

    internal fun toFoundation(): FoundationGridCells = when (this) {
        is Fixed -> FoundationGridCells.Fixed(count)
    }
}

/** The grid's items; a [span] gives how many columns of its line an item takes. */
interface LazyGridScope {
    fun item(
        key: Any? = null,
        span: (LazyGridItemSpanScope.() -> GridItemSpan)? = null,
        contentType: Any? = null,
        content: @Composable LazyGridItemScope.() -> Unit,
    )

    fun items(
        count: Int,
        key: ((index: Int) -> Any)? = null,
        span: (LazyGridItemSpanScope.(index: Int) -> GridItemSpan)? = null,
        contentType: (index: Int) -> Any? = { null },
        itemContent: @Composable LazyGridItemScope.(index: Int) -> Unit,
    )

    /** A header that stays pinned at the top while the items after it scroll under it; it takes a whole line. */
    fun stickyHeader(
        key: Any? = null,
        span: (LazyGridItemSpanScope.() -> GridItemSpan)? = null,
        contentType: Any? = null,
        content: @Composable LazyGridItemScope.() -> Unit,
    )
}

fun <T> LazyGridScope.itemsIndexed(
    items: List<T>,
    key: ((index: Int, item: T) -> Any)? = null,
    span: (LazyGridItemSpanScope.(index: Int, item: T) -> GridItemSpan)? = null,
    contentType: (index: Int, item: T) -> Any? = { _, _ -> null },
    itemContent: @Composable LazyGridItemScope.(index: Int, item: T) -> Unit,
) = items(
    items.size,
    key = key?.let { { index -> it(index, items[index]) } },
    span = span?.let { { index -> it(index, items[index]) } },
    contentType = { index -> contentType(index, items[index]) },
) { index -> itemContent(index, items[index]) }

private class GridScope(private val grid: FoundationLazyGridScope) : LazyGridScope {
    override fun item(
        key: Any?,
        span: (LazyGridItemSpanScope.() -> GridItemSpan)?,
        contentType: Any?,
        content: @Composable LazyGridItemScope.() -> Unit,
    ) = grid.item(key, span, contentType, content)

    override fun items(
        count: Int,
        key: ((index: Int) -> Any)?,
        span: (LazyGridItemSpanScope.(index: Int) -> GridItemSpan)?,
        contentType: (index: Int) -> Any?,
        itemContent: @Composable LazyGridItemScope.(index: Int) -> Unit,
    ) = grid.items(count, key, span, contentType, itemContent)

    // Foundation's grid header always fills its line, which is what a span asks of it here.
    override fun stickyHeader(
        key: Any?,
        span: (LazyGridItemSpanScope.() -> GridItemSpan)?,
        contentType: Any?,
        content: @Composable LazyGridItemScope.() -> Unit,
    ) = grid.stickyHeader(key, contentType) { content() }
}

@Composable
fun LazyVerticalGrid(
    columns: GridCells,
    modifier: Modifier = Modifier,
    state: LazyGridState = rememberLazyGridState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    content: LazyGridScope.() -> Unit,
) {
    FoundationLazyVerticalGrid(
        columns = columns.toFoundation(),
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement,
        horizontalArrangement = horizontalArrangement,
        flingBehavior = flingBehavior,
    ) { GridScope(this).content() }
}
