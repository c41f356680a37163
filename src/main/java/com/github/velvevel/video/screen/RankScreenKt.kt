/*
 * Holds composable lambdas used as slot content on the rank screen: a pull-to-refresh header, grid
 * and list spacers, a grid loading placeholder, and two 4dp circular dots, one translucent white
 * and one in ThemeColor. Each is a top-level val, so it is created once and the same instance is
 * reused wherever a slot of its receiver type takes it. Only rankGridBottomSpacer is internal; the
 * rest are private to this file.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.github.velvevel.core.composables.DefaultRefreshLoadingView
import com.github.velvevel.core.composables.LoadingPage
import com.github.velvevel.core.ui.theme.Color_ffffff
import com.github.velvevel.core.ui.theme.ThemeColor
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.lt.compose_views.pager_indicator.PagerIndicatorScope

import ua.hospes.lazygrid.LazyGridItemScope

/**
 * statusBarsPadding comes before height, so the 86dp applies inside the inset; with a 24dp status
 * bar the header is 110dp tall in total.
 */
private val lambda1: @Composable UltraSwipeRefreshState.() -> Unit = @Composable {
    DefaultRefreshLoadingView(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .height(86.dp)
    )
}

/**
 * Adds an empty 15dp-tall cell to a lazy grid.
 */
internal val rankGridBottomSpacer: @Composable LazyGridItemScope.() -> Unit = @Composable {
    Spacer(modifier = Modifier.height(15.dp))
}

/**
 * Shows LoadingPage in a grid cell with its height set to 300dp.
 */
private val lambda3: @Composable LazyGridItemScope.() -> Unit = @Composable {
    LoadingPage(modifier = Modifier.height(300.dp))
}

/**
 * The Int argument is ignored, so every call draws the same 4dp dot in white at 40% alpha.
 */
private val lambda4: @Composable (Int) -> Unit = @Composable { _ ->
    Spacer(
        modifier = Modifier
            .size(4.dp)
            .background(color = Color_ffffff.copy(alpha = 0.4f), shape = CircleShape)
    )
}

/**
 * Same 4dp circle as the dot above, but filled with ThemeColor.
 */
private val lambda5: @Composable PagerIndicatorScope.() -> Unit = @Composable {
    Spacer(
        modifier = Modifier
            .size(4.dp)
            .background(color = ThemeColor, shape = CircleShape)
    )
}

/**
 * Adds a 60dp-wide empty item to a lazy list.
 */
private val lambda6: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(modifier = Modifier.width(60.dp))
}

/**
 * Zero width takes no space of its own but still counts as an item in the list.
 */
private val lambda7: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(modifier = Modifier.width(0.dp))
}

private val lambda8: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(modifier = Modifier.width(0.dp))
}
