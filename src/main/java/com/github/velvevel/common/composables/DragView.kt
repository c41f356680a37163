/*
 * Draws content in a fixed-size box that the user can drag inside the parent's constraints and
 * that snaps to the left or right edge when a drag ends. The position is held in local state
 * seeded from dragOffset. A zero offset is treated as unplaced: that pass computes a default spot,
 * reports it through onDragEnd and draws nothing, and the state write recomposes so that the box
 * appears on the next pass.
 */
package com.github.velvevel.common.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

@Composable
fun DragView(
    modifier: Modifier,
    dragOffset: Offset,
    width: Dp = 50.dp,
    height: Dp = 50.dp,
    sidePadding: Dp = 0.dp,
    paddingVertical: Dp = 389.dp,
    baseLineBottom: Boolean = true,
    onDragEnd: ((Offset) -> Unit)? = null,
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // remember has no keys, so a new dragOffset passed after the first composition does not move
    // the box.
    var offset by remember { mutableStateOf(dragOffset) }
    val density = LocalDensity.current
    val widthPx = with(density) { width.toPx() }
    val heightPx = with(density) { height.toPx() }
    val leftPaddingPx = with(density) { sidePadding.toPx() }

    BoxWithConstraints(modifier) {
        val maxWidth = constraints.maxWidth
        val maxHeight = constraints.maxHeight
        if (offset.x == 0f && offset.y == 0f) {//初始位置右下角
            // For example, maxWidth 1080, widthPx 150 and sidePadding 0 put x at 930, flush right.
            val x = maxWidth - widthPx - leftPaddingPx
            val y = if (baseLineBottom) {
                // The box's top edge sits paddingVertical above the bottom, so at density 1 and
                // maxHeight 2000, y is 1611.
                maxHeight - with(density) { paddingVertical.toPx() }
            } else {
                with(density) { paddingVertical.toPx() }
            }
            offset = offset.copy(x = x, y = y)
            onDragEnd?.invoke(offset)
            // Skipping the box here leaves this pass empty; the offset write triggers the
            // recomposition that draws it.
            return@BoxWithConstraints
        }
        // While dragging, x stays between leftPaddingPx and maxWidth - widthPx, and y keeps one
        // box height clear of the top and the bottom.
        Box(
            modifier = Modifier
                .offset { IntOffset(offset.x.roundToInt(), offset.y.roundToInt()) }
                .width(width)
                .height(height)
                .clickable { onClick() }
                .pointerInput(maxWidth, maxHeight) {
                    // The keys restart detection when maxWidth or maxHeight change. coerceIn throws if
                    // maxHeight is below 2 * heightPx.
                    detectDragGestures(
                        onDragStart = { },
                        onDragEnd = {
                            val newX = if (offset.x > (maxWidth - widthPx) / 2f) {
                                // With maxWidth 1080 and widthPx 150, the threshold is 465, so a
                                // release at x = 500 snaps right to 930 minus the padding.
                                maxWidth - widthPx - leftPaddingPx
                            } else {
                                0f + leftPaddingPx
                            }
                            offset = offset.copy(x = newX)
                            onDragEnd?.invoke(offset)
                        },
                        onDragCancel = { },
                        onDrag = { _, dragAmount ->
                            val newOffset = offset + dragAmount
                            offset = Offset(
                                x = newOffset.x.coerceIn(
                                    leftPaddingPx,
                                    maxWidth - widthPx
                                ), y = newOffset.y.coerceIn(heightPx, maxHeight - heightPx))
                        }
                    )
                }, contentAlignment = Alignment.Center
        ) {
            content()
        }
    }
}
