// Stands in for ComposeViews' text_field (com.lt.compose_views, not served): GoodTextField,
// HintComposeWithTextField and BackgroundComposeWithTextField, on foundation's BasicTextField.
package com.lt.compose_views.text_field

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/** Drawn in the field while its text is empty, at the field's font size. */
interface HintComposeWithTextField {
    @Composable
    fun Hint(fontSize: TextUnit)
}

/** Drawn behind the whole field, [modifier] giving it the field's size. */
interface BackgroundComposeWithTextField {
    @Composable
    fun Background(modifier: Modifier)

    companion object {
        fun createBackgroundCompose(shape: Shape, backgroundColor: Color): BackgroundComposeWithTextField =
            object : BackgroundComposeWithTextField {
                @Composable
                override fun Background(modifier: Modifier) {
                    Box(modifier.background(backgroundColor, shape))
                }
            }
    }
}

/**
 * A text field: [background] behind, then in a row [leading], the text (or [hintCompose] while it is empty)
 * and [innerInputCompose]. Input past [limitCount] characters is cut off; [maxLines] 1 keeps it on one line.
 * [textSize] and [textColor], where given, win over [textStyle].
 */
@Composable
fun GoodTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    hintCompose: HintComposeWithTextField? = null,
    maxLines: Int = Int.MAX_VALUE,
    textSize: TextUnit = TextUnit.Unspecified,
    textColor: Color = Color.Unspecified,
    textStyle: TextStyle = TextStyle.Default,
    contentAlignment: Alignment.Vertical = Alignment.CenterVertically,
    background: BackgroundComposeWithTextField? = null,
    horizontalPadding: Dp = 0.dp,
    leading: (@Composable RowScope.() -> Unit)? = null,
    innerInputCompose: (@Composable RowScope.() -> Unit)? = null,
    limitCount: Int = Int.MAX_VALUE,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    cursorBrush: Brush = SolidColor(Color.Black),
) {
    val style = textStyle.merge(TextStyle(color = textColor, fontSize = textSize))
    Box(modifier) {
        background?.Background(Modifier.matchParentSize())
        Row(
            Modifier.fillMaxSize().padding(horizontal = horizontalPadding),
            verticalAlignment = contentAlignment,
        ) {
            leading?.invoke(this)
            Box(Modifier.weight(1f)) {
                if (value.isEmpty()) hintCompose?.Hint(style.fontSize)
                BasicTextField(
                    value = value,
                    onValueChange = { onValueChange(it.take(limitCount)) },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = style,
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    singleLine = maxLines == 1,
                    maxLines = maxLines,
                    cursorBrush = cursorBrush,
                )
            }
            innerInputCompose?.invoke(this)
        }
    }
}
