/*
 * Resolves string resource ids to formatted text through the application context, and turns color
 * ints or parseable color strings into ARGB ints or Compose colors. String inputs that fail to
 * parse become fully transparent instead of throwing.
 */
package com.github.velvevel.core.ext

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.blankj.utilcode.util.Utils
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost
import androidx.compose.ui.graphics.Color as ComposeColor

fun Int.toXmlString(vararg params: Any): String {
    return Utils.getApp().getString(this, *params)
}

@JvmName("toXmlStringOf")
fun toXmlString(id: Int, vararg params: Any): String = id.toXmlString(*params)

/**
 * 为颜色添加透明度
 * @param alpha 透明度值
 * @return 返回带有透明度的颜色
 */
fun @receiver:ColorInt Int.toAlphaColor(alpha: Float = 0f): Int {
    val alphaColor =
        (alpha * 255).toInt().coerceAtLeast(0).coerceAtMost(255)
    // The mask drops any old alpha before the new byte goes into the top eight bits. For example,
    // alpha 0.5 gives 127, so 0xFF3366 becomes 0x7FFF3366. The default alpha of 0 gives a fully
    // transparent color.
    return alphaColor shl 24 or (this and 0x00ffffff)
}

/**
 * 为颜色添加透明度
 * @param alpha 透明度值
 * @return 返回带有透明度的颜色
 */
fun @receiver:ColorRes String.toAlphaColor(alpha: Float = 0f): Int {
    return try {
        val resColor = Color.parseColor(this)
        val alphaColor =
            (alpha * 255).toInt().coerceAtLeast(0).coerceAtMost(255)
        alphaColor shl 24 or (resColor and 0x00ffffff)
    } catch (e: Exception) {
        Color.TRANSPARENT
    }
}

fun @receiver:ColorRes String.toComposeColor(): ComposeColor {
    return ComposeColor(this.toColorOrTranslate())
}

/**
 * Any string that Color.parseColor rejects returns Color.TRANSPARENT.
 */
fun @receiver:ColorRes String.toColorOrTranslate(): Int {
    return try {
        Color.parseColor(this)
    } catch (e: Exception) {
        Color.TRANSPARENT
    }
}
