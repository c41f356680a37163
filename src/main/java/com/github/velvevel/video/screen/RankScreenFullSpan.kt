package com.github.velvevel.video.screen

import ua.hospes.lazygrid.GridItemSpan
import ua.hospes.lazygrid.LazyGridItemSpanScope

// Lets the grid item take up the whole line
internal object RankScreenFullSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    /**
     * maxLineSpan is the full column count of the line, for example 2 in a two-column grid.
     */
    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(item.maxLineSpan)
    }
}
