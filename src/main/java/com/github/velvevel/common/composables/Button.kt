/*
 * Wraps a Material 3 button as a single-text button of fixed height, whose container defaults to
 * getThemeColor() and switches to color_cccccc when disabled; the label's color, size and weight
 * come straight from the parameters.
 */
package com.github.velvevel.common.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.github.velvevel.core.ui.theme.color_cccccc
import com.github.velvevel.core.ui.theme.color.getThemeColor
import com.github.velvevel.core.ui.theme.color.textColorFFFFFF

@Composable
fun ThemeButton(
    modifier: Modifier = Modifier,
    containerColor: Color = getThemeColor(),
    height: Dp = 46.dp,
    text: String,
    enabled: Boolean = true,
    contentPaddingValues: PaddingValues = PaddingValues(),
    fontWeight: FontWeight? = FontWeight.Medium,
    fontColor: Color = textColorFFFFFF,
    fontSize: TextUnit = 14.sp,
    onClick: () -> Unit
) {
    // Only container colors are overridden, and the Text below sets its own color, so the label
    // stays fontColor even while the button is disabled.
    val colors = ButtonDefaults.buttonColors(
        containerColor = containerColor,
        disabledContainerColor = color_cccccc
    )
    // The height is appended after the caller's modifier, so a height the caller already set in
    // that modifier takes precedence over this parameter.
    Button(
        onClick = { onClick() },
        modifier = modifier.height(height),
        enabled = enabled,
        colors = colors,
        contentPadding = contentPaddingValues
    ) {
        // Passing null for fontWeight lets the label fall back to the weight of the inherited text
        // style.
        Text(text = text, color = fontColor, fontSize = fontSize, fontWeight = fontWeight)
    }
}


@Preview
@Composable
fun ThemeButtonPreview() {
    // The trailing empty lambda is the onClick handler, so clicks do nothing in the preview.
    ThemeButton(
        modifier = Modifier.wrapContentSize(),
        text = "text",
        contentPaddingValues = PaddingValues(start = 0.dp, end = 0.dp)
    ) {

    }
}
