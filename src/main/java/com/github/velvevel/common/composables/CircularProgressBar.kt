/*
 * Draws, on one Canvas, a full background circle and then a round-capped arc sized to the progress
 * fraction. Both are drawn in the same square, centred in the available space.
 */
package com.github.velvevel.common.composables

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

/**
 * A ring showing progress / maxProgress over a background ring. With rotateProgress the arc starts
 * at 12 o'clock, otherwise at 3 o'clock; it runs clockwise.
 */
@Composable
fun CircularProgressBar(
    modifier: Modifier = Modifier,
    progress: Float,
    maxProgress: Float,
    progressColor: Color,
    progressWidth: Dp,
    backgroundProgressColor: Color,
    backgroundProgressWidth: Dp,
    rotateProgress: Boolean = false,
) {
    Canvas(modifier = modifier) {
        val stroke = maxOf(progressWidth.toPx(), backgroundProgressWidth.toPx())
        // Strokes are centred on the path, so the wider stroke is subtracted to keep both rings
        // inside. In a 100 px box with 8 px and 4 px strokes, the diameter is 92 and topLeft is
        // (4, 4), so the 8 px ring reaches the edge exactly.
        val diameter = size.minDimension - stroke
        val topLeft = Offset((size.width - diameter) / 2, (size.height - diameter) / 2)
        val arcSize = Size(diameter, diameter)
        drawArc(
            color = backgroundProgressColor,
            startAngle = 0f,
            sweepAngle = 360f,
            useCenter = false,
            topLeft = topLeft,
            size = arcSize,
            style = Stroke(backgroundProgressWidth.toPx()),
        )
        // The fraction is clamped to 0..1, and a maxProgress of zero or less gives no arc. For
        // example, 30 of 40 gives 0.75, which sweeps 270°.
        val fraction = if (maxProgress > 0f) (progress / maxProgress).coerceIn(0f, 1f) else 0f
        drawArc(
            color = progressColor,
            startAngle = if (rotateProgress) -90f else 0f,
            sweepAngle = 360f * fraction,
            useCenter = false,
            topLeft = topLeft,
            size = arcSize,
            style = Stroke(progressWidth.toPx(), cap = StrokeCap.Round),
        )
    }
}
