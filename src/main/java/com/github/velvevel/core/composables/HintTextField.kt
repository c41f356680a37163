/*
 * Builds placeholder hints for text fields as HintComposeWithTextField objects, each drawing one
 * fixed string.
 */
package com.github.velvevel.core.composables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import com.github.velvevel.core.ui.theme.color_999999
import com.lt.compose_views.text_field.HintComposeWithTextField

object HintTextField {
    /**
     * 添加提示文字
     * @param hint String: 提示的文字
     * @return HintComposeWithTextField
     */
    fun createTextHintCompose(hint: String, color: Color = color_999999): HintComposeWithTextField {
        // The anonymous object keeps hint and color from this call, so every later Hint draws the
        // same text and color.
        return object : HintComposeWithTextField {
            @Composable
            override fun Hint(fontSize: TextUnit) {
                // Font size is the only value supplied at draw time, by whoever calls Hint.
                Text(text = hint, color = color, fontSize = fontSize)
            }
        }
    }
}
