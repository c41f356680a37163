package com.github.velvevel.core.composables

import androidx.compose.ui.Modifier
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
