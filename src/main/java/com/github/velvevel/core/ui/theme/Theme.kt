/*
 * Sets up the app's Compose theme and window bars. DecomposeDemoTheme picks a light or dark color
 * scheme, swaps in a density that makes a 390 dp design width span the screen's short edge, and
 * wraps content in MaterialTheme. StatusBarColor pushes bar colors to the hosting Activity window
 * after composition, and picks the icon tone from the color's luminance when none is given.
 */
package com.github.velvevel.core.ui.theme

import android.app.Activity
import android.view.View
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Density
import androidx.core.view.WindowCompat
import kotlin.math.max
import kotlin.math.min

private val DarkColorScheme =
    darkColorScheme(
        primary = Purple80,
        secondary = PurpleGrey80,
        tertiary = Pink80,
        )

private val LightColorScheme =
    lightColorScheme(
        primary = Purple40,
        secondary = PurpleGrey40,
        tertiary = Pink40,
        )

@Composable
fun DecomposeDemoTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme

    val currentDensity  = LocalDensity.current
    val fontScale = currentDensity.fontScale
    // Only the pixel density is replaced. The font scale from the current density is kept, so the
    // user's text size setting still scales sp values.
    val density = Density(dynamicDensity(390F,844F), fontScale)

    MaterialTheme(colorScheme = colorScheme, typography = Typography) {
        // Every descendant of content converts dp and sp with this density instead of the device
        // one.
        CompositionLocalProvider(LocalDensity provides density) {
            content()
        }
    }
}

/**
 * 设置状态栏、导航栏颜色及图标颜色。
 * @param statusBarColor 状态栏颜色。
 * @param navigationBarColor 导航栏颜色。
 * @param statusBarDarkIcon 状态栏图标是否为深色，传入 null 时根据状态栏颜色明暗度自动设置。
 * @param navigationBarDarkIcon 导航栏图标是否为深色，传入 null 时根据导航栏颜色明暗度自动设置。
 */
@Composable
fun StatusBarColor(
    statusBarColor: Color = Color.Transparent,
    navigationBarColor: Color = Color.Transparent,
    statusBarDarkIcon: Boolean? = null,
    navigationBarDarkIcon: Boolean? = null
) {
    val view = LocalView.current
    // SideEffect runs after every successful composition, so the window colors are applied again
    // on each recomposition, not only once.
    SideEffect {
        view.setStatusBarColor(
            statusBarColor,
            navigationBarColor,
            statusBarDarkIcon,
            navigationBarDarkIcon
        )
    }
}

/**
 * @param statusBarColor 状态栏颜色。
 * @param navigationBarColor 导航栏颜色。
 * @param statusBarDarkIcon 状态栏图标是否为深色，不传入时根据颜色自动判断。
 * @param navigationBarDarkIcon 导航栏图标是否为深色，不传入时根据颜色自动判断。
 */
fun View.setStatusBarColor(
    statusBarColor: Color = Color.Transparent,
    navigationBarColor: Color = Color.Transparent,
    statusBarDarkIcon: Boolean? = null,
    navigationBarDarkIcon: Boolean? = null
) {
    // When the view's context is not an Activity, no window is reached and the call changes
    // nothing.
    if (context is Activity) {
        val window = (context as Activity).window
        window.statusBarColor = statusBarColor.toArgb()
        window.navigationBarColor = navigationBarColor.toArgb()
        // A light appearance means dark icons. A null flag is therefore derived from the color: a
        // dark bar gets light icons, and a light bar gets dark icons.
        val setDarkIcon = statusBarDarkIcon ?: !isDarkColor(statusBarColor)
        val setNavigationBarDarkIcon = navigationBarDarkIcon ?: !isDarkColor(navigationBarColor)
        val windowInsetsController = WindowCompat.getInsetsController(window, this)
        windowInsetsController.isAppearanceLightStatusBars = setDarkIcon
        windowInsetsController.isAppearanceLightNavigationBars = setNavigationBarDarkIcon
    }
}

/**
 * 判断颜色是否是深色。
 * @param color 传入颜色。
 */
private fun isDarkColor(
    color: Color
): Boolean {
    // 颜色分量为 0..1，换算到 0..255
    val red = color.red * 255
    val green = color.green * 255
    val blue = color.blue * 255
    // This is a weighted luma inverted to 0..1, and alpha is ignored. White gives 0.
    // Color.Transparent is black at zero alpha, so it gives 1 and counts as dark, and the default
    // bars get light icons. Mid gray 0.5 gives exactly 0.5, which is not dark.
    val tone = 1 - (red * 0.299 + green * 0.587 + blue * 0.114) / 255
    return tone > 0.5f
}

// 按屏幕短边像素与设计宽度的比值计算密度
@Composable
private fun dynamicDensity(deviceWidthDp: Float, deviceHeightDp: Float): Float {
    val metrics = LocalContext.current.resources.displayMetrics
    val deviceWidthPixels = metrics.widthPixels
    val deviceHeightPixels = metrics.heightPixels
    val configuration = LocalContext.current.resources.configuration
    val orientation = configuration.orientation
    val minPixels = min(deviceWidthPixels, deviceHeightPixels)
    max(deviceWidthPixels, deviceHeightPixels)
    // For example, a 1080 x 2400 px screen gives 1080 / 390 ≈ 2.77 pixels per dp, so 390 dp fill
    // the short edge in either orientation.
    return minPixels / deviceWidthDp
}
