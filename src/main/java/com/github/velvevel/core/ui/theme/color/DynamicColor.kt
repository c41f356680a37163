/*
 * Defines composable getters that each return a fixed Compose Color, most named after the hex
 * value they hold. Every getter reads isSystemInDarkTheme() and so must be called from composable
 * code. Each read builds a new Color rather than returning a stored value. No getter shares state
 * with another.
 */
package com.github.velvevel.core.ui.theme.color

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * 在 compose 中使用的颜色扩展属性，暗色与亮色模式下目前取值相同
 */

val themeColor @Composable get() = if (isSystemInDarkTheme()) {
    // Color(Long) reads the literal as 0xAARRGGBB, so the leading FF makes the color fully opaque;
    // the same holds for every literal in these files.
    Color(0xFFF95521)
} else {
    Color(0xFFF95521)
}

val colorA2A2A3 @Composable get() = if (isSystemInDarkTheme()) {
    Color(0xFFA2A2A3)
} else {
    Color(0xFFA2A2A3)
}

val colorDBDBDB @Composable get() = if (isSystemInDarkTheme()) {
    Color(0xFFDBDBDB)
} else {
    Color(0xFFDBDBDB)
}

val color333333 @Composable get() = if (isSystemInDarkTheme()) {
    Color(0xFF333333)
} else {
    Color(0xFF333333)
}

val colorF8F8F8 @Composable get() = if (isSystemInDarkTheme()) {
    Color(0xFFF8F8F8)
} else {
    Color(0xFFF8F8F8)
}

val colorF5F5F5 @Composable get() = if (isSystemInDarkTheme()) {
    Color(0xFFF5F5F5)
} else {
    Color(0xFFF5F5F5)
}

val colorF6F6F6 @Composable get() = if (isSystemInDarkTheme()) {
    Color(0xFFF6F6F6)
} else {
    Color(0xFFF6F6F6)
}

val colorCCCCCC @Composable get() = if (isSystemInDarkTheme()) {
    Color(0xFFCCCCCC)
} else {
    Color(0xFFCCCCCC)
}

val colorFFFFFF @Composable get() = if (isSystemInDarkTheme()) {
    Color(0xFFFFFFFF)
} else {
    Color(0xFFFFFFFF)
}

val color000000 @Composable get() = if (isSystemInDarkTheme()) {
    Color(0xFF000000)
} else {
    Color(0xFF000000)
}

val color141414 @Composable get() = if (isSystemInDarkTheme()) {
    Color(0xFF141414)
} else {
    Color(0xFF141414)
}

val color26252A @Composable get() = if (isSystemInDarkTheme()) {
    Color(0xFF26252A)
} else {
    Color(0xFF26252A)
}

val colorFB884D @Composable get() = if (isSystemInDarkTheme()) {
    Color(0xFFFB884D)
} else {
    Color(0xFFFB884D)
}

/**
 * Both branches return 0xFF167CF3, not the hex in the property name, so callers of color4994EC get
 * 167CF3.
 */
val color4994EC @Composable get() = if (isSystemInDarkTheme()) {
    Color(0xFF167CF3)
} else {
    Color(0xFF167CF3)
}
