package com.github.velvevel.common.composables

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.util.lerp

/**
 * @param offset Current offset of the item; it is clamped to 0..1,
 * where 0 yields [stop] and 1 yields [start].
 */
fun GraphicsLayerScope.scaleInGraphics(
    offset: Float,
    start: Float = 0.85f,
    stop: Float = 1f,
) {
    // With defaults, offset 0.4 gives fraction 0.6 and scale 0.85 + 0.15 × 0.6 = 0.94.
    val scale = lerp(
        start = start,
        stop = stop,
        fraction = 1f - offset.coerceIn(0f, 1f)
    )
    scaleX = scale
    scaleY = scale
}

fun GraphicsLayerScope.alphaInGraphics(
    offset: Float,
    start: Float = 0.5f,
    stop: Float = 1f,
) {
    // Offset 1 or more gives alpha 0.5.
    alpha = lerp(
        start = start,
        stop = stop,
        fraction = 1f - offset.coerceIn(0f, 1f)
    )
}
