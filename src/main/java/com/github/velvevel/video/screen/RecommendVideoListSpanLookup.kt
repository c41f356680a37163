/*
 * Turns a span function of index and item into one that takes only a grid scope and an index, by
 * reading the item at that index from the list.
 */
package com.github.velvevel.video.screen

import ua.hospes.lazygrid.GridItemSpan
import ua.hospes.lazygrid.LazyGridItemSpanScope

class RecommendVideoListSpanLookup(
    private val span: LazyGridItemSpanScope.(index: Int, item: Any?) -> GridItemSpan,
    private val items: List<Any?>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // Calls span as an extension on the given scope, so it can use that scope's members.
        return scope.span(index, items[index])
    }
}
