package com.github.velvevel.core.composables

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt
import androidx.compose.ui.platform.debugInspectorInfo

/**
 * One shared instance for the default centre position, so the common call reuses it instead of
 * building a new modifier.
 */
private val SquareSizeCenter = createSquareSizeModifier(position = 0.5f)

/**
 * 正方形大小修饰符
 * Square size modifier
 */
fun Modifier.squareSize(position: Float = 0.5f): Modifier {
    // Exact float comparison: only a literal 0.5f reuses the shared instance; any other value
    // builds a new one.
    return then(if (position == 0.5f) SquareSizeCenter else createSquareSizeModifier(position))
}

private fun createSquareSizeModifier(position: Float): SquareSizeModifier {
    val inspector = debugInspectorInfo {
        name = "squareSize"
        properties["position"] = position
    }
    return SquareSizeModifier(position, inspector)
}

/**
 * Makes the element square: the side is the larger of the content's width and height (within the
 * constraints), and the content is placed at [position] (0 start/top, 0.5 centre, 1 end/bottom)
 * along the side it leaves free.
 */
private class SquareSizeModifier(
    private val position: Float,
    inspectorInfo: InspectorInfo.() -> Unit,
) : LayoutModifier, InspectorValueInfo(inspectorInfo) {
    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints)
        val side = maxOf(placeable.width, placeable.height)
            .coerceAtMost(minOf(constraints.maxWidth, constraints.maxHeight))
        return layout(side, side) {
            placeable.placeRelative(
                ((side - placeable.width) * position).roundToInt(),
                ((side - placeable.height) * position).roundToInt(),
            )
        }
    }
}
