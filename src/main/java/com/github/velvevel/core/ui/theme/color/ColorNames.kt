/*
 * Composable getters that expose theme colours under extra names; each one only reads the
 * lowercase value, so they can be called only from composition.
 */
package com.github.velvevel.core.ui.theme.color

import androidx.compose.runtime.Composable

/**
 * The names some screens read these colours under (the declarations are in DynamicColor.kt and
 * DynamicTextColor.kt).
 */
@get:JvmName("upperTextColor333333")
val TextColor333333 @Composable get() = textColor333333
/**
 * The JvmName renames keep these two getters from compiling to getTextColor333333 and
 * getTextColor666666, which would clash with the functions of the same names below.
 */
@get:JvmName("upperTextColor666666")
val TextColor666666 @Composable get() = textColor666666
@Composable fun getThemeColor() = themeColor
@Composable fun getColor000000() = color000000
@Composable fun getColorCCCCCC() = colorCCCCCC
@Composable fun getColorFFFFFF() = colorFFFFFF
@Composable fun getTextColor000000() = textColor000000
@Composable fun getTextColor01D152() = textColor01D152
@Composable fun getTextColor333333() = textColor333333
@Composable fun getTextColor666666() = textColor666666
@Composable fun getTextColor999999() = textColor999999
@Composable fun getTextColorB13629() = textColorB13629
@Composable fun getTextColorC57749() = textColorC57749
@Composable fun getTextColorFF1239() = textColorFF1239
@Composable fun getTextColorFFFFFF() = textColorFFFFFF
