/*
 * Defines composable getters that return fixed text colors as Compose Color values, named after
 * their hex. Some getters branch on isSystemInDarkTheme() with identical values in each branch,
 * while the one-line getters return a constant directly. Every getter carries @Composable, so
 * callers must read them inside composable code.
 */
package com.github.velvevel.core.ui.theme.color

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val textColor000000 @Composable get() = if (isSystemInDarkTheme()) {
    Color(0xFF000000)
} else {
    Color(0xFF000000)
}

val textColorFFFFFF @Composable get() = if (isSystemInDarkTheme()) {
    Color(0xFFFFFFFF)
} else {
    Color(0xFFFFFFFF)
}

val textColorA2A2A3 @Composable get() = if (isSystemInDarkTheme()) {
    Color(0xFFA2A2A3)
} else {
    Color(0xFFA2A2A3)
}

val textColor333333 @Composable get() = if (isSystemInDarkTheme()) {
    Color(0xFF333333)
} else {
    Color(0xFF333333)
}

val textColor666666 @Composable get() = if (isSystemInDarkTheme()) {
    Color(0xFF666666)
} else {
    Color(0xFF666666)
}

val textColor999999 @Composable get() = if (isSystemInDarkTheme()) {
    Color(0xFF999999)
} else {
    Color(0xFF999999)
}

val textColorA25B25 @Composable get() = if (isSystemInDarkTheme()) {
    Color(0xFFA25B25)
} else {
    Color(0xFFA25B25)
}

/**
 * This getter and the next skip isSystemInDarkTheme(), so reading them does no theme lookup; the
 * result equals what a branching getter with equal branches returns.
 */
val textColorFB884D @Composable get() = Color(0xFFFB884D)
val textColor141414 @Composable get() = Color(0xFF141414)


val textColorFF911A @Composable get() = if (isSystemInDarkTheme()) {
    Color(0xFFFF911A)
} else {
    Color(0xFFFF911A)
}

val textColor7291FC @Composable get() = if (isSystemInDarkTheme()) {
    Color(0xFF7291FC)
} else {
    Color(0xFF7291FC)
}

/**
 * From here to the end every getter returns its constant with no theme check, so giving one a dark
 * variant means rewriting it in the branching form used above.
 */
val textColorEC7161 @Composable get() = Color(0xFFEC7161)

val textColorB13629 @Composable get() = Color(0xFFB13629)

val textColorFF1239 @Composable get() = Color(0xFFFF1239)

val textColorC57749 @Composable get() = Color(0xFFC57749)

val textColorFDF8C7 @Composable get() = Color(0xFFFDF8C7)

val textColor01D152 @Composable get() = Color(0xFF01D152)

val textColor24BE61 @Composable get() = Color(0xFF24BE61)

val textColorDF2C45 @Composable get() = Color(0xFFDF2C45)

val textColorE13253 @Composable get() = Color(0xFFE13253)

val textColorFA5170 @Composable get() = Color(0xFFFA5170)

val textColor3FA496 @Composable get() = Color(0xFF3FA496)

val textColorC15548 @Composable get() = Color(0xFFC15548)
