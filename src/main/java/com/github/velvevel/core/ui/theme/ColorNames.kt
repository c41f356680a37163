package com.github.velvevel.core.ui.theme

/**
 * The names some screens read these colours under (the declarations are in ColorKt.kt).
 */
val Color_999999 = color_999999
val Color_f7f7f7 = color_f7f7f7
val Color_f8f8f8 = color_f8f8f8
val Color_f96648 = color_f96648
val Color_fff4f1 = color_fff4f1
val Color_ffffff = color_ffffff
@get:JvmName("upperThemeColor")
val ThemeColor = themeColor
fun getThemeColor() = themeColor
