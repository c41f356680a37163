/*
 * Helpers that strip one pair of surrounding quotes, format decimals, parse colors with a zero
 * fallback, and shorten view counts with 万 and 亿 units.
 */
package com.github.velvevel.core.ext

import android.graphics.Color
import java.util.Locale

fun String.removeQuotes(): String {
    return if (this.length >= 2 && this.startsWith("\"") && this.endsWith("\"")) {
        this.substring(1, this.length - 1)
    } else {
        this
    }
}

fun Double?.formatDecimal(decimal: Int = 2): String {
    if (this == null) return "0"
    // Whole values print without decimals, so 3.0 gives "3" while 3.14159 gives "3.14".
    return if (this == toLong().toDouble()) {
        String.format(Locale.getDefault(), "%.0f", this)
    } else {
        String.format("%.${decimal}f", this)
    }
}

/**
 * 颜色值转换
 */
fun String?.transformColor(): Int {
    return try {
        Color.parseColor(this)
    } catch (e: Exception) {
        0
    }
}

fun Int?.formatViewCount(): String {
    if (this == null) return "0"
    if (this < 0) return "0"
    return when {
        this < 10000 -> this.toString()
        // For example, 123456 / 10000.0 = 12.3456, which formats to one decimal as "12.3万".
        this in 10_000..99_999_999 -> // 使用 in range 检查
            "${(this / 10_000.0).formatDecimal(decimal = 1)}万"

        else ->
            "${(this / 100_000_000.0).formatDecimal(decimal = 1)}亿"
    }
}
