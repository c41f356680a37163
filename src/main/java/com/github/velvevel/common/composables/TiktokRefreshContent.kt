/*
 * Wraps the library's VerticalRefreshableLayout so that its top pull-to-refresh slot and its
 * bottom load-more slot both show the same centered TiktokLoadingView. Callers own the two
 * RefreshLayoutState objects and supply the content, and every flag is passed through unchanged.
 */
package com.github.velvevel.common.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.github.velvevel.core.composables.TiktokLoadingView
import com.lt.compose_views.refresh_layout.RefreshLayoutState
import com.lt.compose_views.refresh_layout.VerticalRefreshableLayout

@Composable
fun TiktokRefreshContent(
    modifier: Modifier = Modifier
) {
    // The fixed 40 dp height sets the size of both indicator slots, and fillMaxWidth with center
    // alignment keeps the spinner in the middle.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp),
        contentAlignment = Alignment.Center
    ) {
        TiktokLoadingView()
    }
}

/**
 * By default, pulling is enabled at both ends and load-more is not marked finished.
 */
@Composable
fun DefaultRefreshLayout(
    topRefreshLayoutState: RefreshLayoutState,
    bottomRefreshLayoutState: RefreshLayoutState,
    modifier: Modifier = Modifier,
    loadMoreIsFinish: Boolean = false,
    topUserEnable: Boolean = true,
    bottomUserEnable: Boolean = true,
    content: @Composable (() -> Unit)
) {
    // Arguments in library order: states, modifier, top content, load-finished flag,
    // bottom content, top/bottom user enable, content
    VerticalRefreshableLayout(
        topRefreshLayoutState,
        bottomRefreshLayoutState,
        modifier,
        { TiktokRefreshContent() },
        loadMoreIsFinish,
        { TiktokRefreshContent() },
        topUserEnable,
        bottomUserEnable,
        content
    )
}
