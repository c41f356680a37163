package com.github.velvevel.common.composables

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp

/**
 * Places the text so that its first baseline lies [firstBaselineToTop] below the top of the
 * layout; content without a baseline is placed at the top.
 */
fun Modifier.firstBaselineToTop(firstBaselineToTop: Dp): Modifier = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    val firstBaseline = placeable[FirstBaseline].takeIf { it != AlignmentLine.Unspecified } ?: 0
    val y = (firstBaselineToTop.roundToPx() - firstBaseline).coerceAtLeast(0)
    layout(placeable.width, placeable.height + y) {
        placeable.placeRelative(0, y)
    }
}
