/*
 * Shows a toggle as one image that switches between two drawable resources by checked state. A tap
 * only reports the inverted state to onCheckedChange, so the caller must keep the state and pass
 * it back as checked before the icon changes.
 */
package com.github.velvevel.core.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

/**
 * uncheckedColorFilter applies only while checked is false, so the checked icon is always drawn
 * without a filter.
 */
@Composable
fun CircularCheckbox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    @DrawableRes uncheckedIconRes: Int,
    @DrawableRes checkedIconRes: Int,
    uncheckedColorFilter: ColorFilter? = null,
) {
    // ContentScale.Fit keeps the icon's aspect ratio inside whatever size the modifier gives it.
    Image(
        painter = painterResource(id = if (checked) checkedIconRes else uncheckedIconRes),
        contentDescription = "",
        modifier = modifier.composed {
            // Remembered inside composed, so each place this modifier is applied keeps the same
            // interaction source across recompositions.
            val interactionSource = remember { MutableInteractionSource() }

            // Click without ripple indication that toggles the checked state
            clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onCheckedChange(!checked) },
                role = null,
                enabled = true,
                onClickLabel = "notCheck"
            )
        },
        contentScale = ContentScale.Fit,
        colorFilter = if (!checked) uncheckedColorFilter else null
    )
}
