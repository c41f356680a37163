/*
 * Adapts a span function that takes an index and an item to the index-only span form, fetching
 * each item from items.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.core.entity.video.VideoCollectInfo
import ua.hospes.lazygrid.GridItemSpan
import ua.hospes.lazygrid.LazyGridItemSpanScope

class CollectItemSpan(
    private val span: (LazyGridItemSpanScope.(index: Int, item: Any) -> GridItemSpan),
    private val items: List<VideoCollectInfo>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // The index must lie within items, or the list lookup throws.
        return span.invoke(scope, index, items[index])
    }
}
