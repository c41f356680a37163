/*
 * Builds Path outlines from pixel sizes, including the downward triangle that TriangleView fills.
 */
package com.github.velvevel.common.composables

import androidx.compose.ui.graphics.Path

fun chatBubblePath(width: Float, height: Float): Path {
    val path = Path()

    // 起点
    path.moveTo(0f, height)
    path.lineTo(width, height)
    path.quadraticBezierTo(width, height / 3, width - width / 3, 0f)
    path.lineTo(width / 3, 0f)
    path.quadraticBezierTo(0f, 0f, 0f, height / 3)
    path.close()
    return path
}

fun createTrianglePath(size: Float): Path {
    val path = Path()

    path.moveTo(0f, 0f)
    path.lineTo(size, 0f)
    // The tip sits at half the width, both across and down. For example, a size of 14 puts it at
    // (7, 7).
    path.lineTo(size / 2, size / 2)

    path.close()
    return path
}
