package com.github.velvevel.video.screen

import ua.hospes.lazygrid.GridItemSpan
import ua.hospes.lazygrid.LazyGridItemSpanScope

// Lets the item take up all three columns of the grid.
internal object TagVideoListSpan2 : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        // The scope is unused, so every call returns the same span of 3.
        return GridItemSpan(3)
    }
}
