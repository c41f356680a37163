/*
 * Draws a fully rounded, colored background behind any content, with a small tail below it
 * pointing down, so the two form a speech bubble. ChatBubbleBackground stacks the padded box and a
 * TriangleView in a centered column, and both are filled with the same color.
 */
package com.github.velvevel.common.composables

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ChatBubbleBackground(
    modifier: Modifier = Modifier,
    color: Color = Color.Gray,
    content: @Composable () -> Unit
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .background(color, RoundedCornerShape(100))
                .padding(horizontal = 4.dp, vertical = 1.dp),
            contentAlignment = Alignment.Center
        ) {
            content()
        }
        TriangleView(7.dp, color)
    }
}

@Composable
fun TriangleView(width: Dp, color: Color) {
    // The draw lambda is remembered per color, so a new one is built only when the color changes.
    val onDraw: DrawScope.() -> Unit = remember(color) {
        {
            val path = createTrianglePath(size.width)
            drawPath(path = path, color = color)
        }
    }
    // The canvas is half as tall as it is wide, so the triangle's tip meets the bottom edge. For
    // example, 7dp makes it 3.5dp tall.
    Canvas(modifier = Modifier.size(width, width / 2), onDraw = onDraw)
}
