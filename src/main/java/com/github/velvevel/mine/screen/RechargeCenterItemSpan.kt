/*
 * Adapts a span function that takes an index and an item into the grid's span callback. It looks
 * the item up by index and passes the span scope as receiver.
 */
package com.github.velvevel.mine.screen

import ua.hospes.lazygrid.GridItemSpan
import ua.hospes.lazygrid.LazyGridItemSpanScope

private class RechargeCenterItemSpan(
    private val span: LazyGridItemSpanScope.(index: Int, item: Any?) -> GridItemSpan,
    private val items: List<Any?>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, index, items[index])
    }
}
