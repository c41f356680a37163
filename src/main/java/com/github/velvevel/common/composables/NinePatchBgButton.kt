/*
 * Draws a button whose background is a drawable resource stretched to fill the button's bounds,
 * with a text label centered on top. The button gets its painter from
 * rememberNinePatchImagePainter, which loads the drawable for the current context and resource id
 * and wraps it in a Coil painter.
 */
package com.github.velvevel.common.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter

/**
 * 九宫格点九图背景按钮
 * @param bgRes 背景图
 *
 */
@Composable
fun NinePatchBgButton(
    modifier: Modifier = Modifier,
    bgRes: Int,
    text: String = "",
    textColor: Color = Color.White,
    fontSize: TextUnit,
    fontWeight: FontWeight,
    onClick: () -> Unit
) {
    // Clicks use a remembered interaction source and a null indication, so a tap shows no ripple
    // or press effect.
    Box(
        modifier = modifier.paint(
            painter = rememberNinePatchImagePainter(bgRes),
            contentScale = ContentScale.FillBounds
        ).clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = true,
            onClick = { onClick() }
        ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = fontSize,
            fontWeight = fontWeight
        )
    }
}

@Composable
fun rememberNinePatchImagePainter(
    @DrawableRes bgRes: Int
): AsyncImagePainter {
    // The drawable is loaded through the platform so nine-patch data is kept, then handed to Coil as the image model.
    val context = LocalContext.current
    // Keyed on context and bgRes, so the drawable is reloaded only when either one changes, not on
    // every recomposition.
    val drawable = remember(context, bgRes) { context.getDrawable(bgRes) }
    // The Coil painter is kept across recompositions and loads again when the drawable model
    // changes.
    return rememberAsyncImagePainter(model = drawable)
}
