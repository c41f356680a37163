/*
 * Makes an element a tap target for retrying the empty page. When enabled, a tap runs the optional
 * retry through a wrapper that ignores null.
 */
package com.github.velvevel.core.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

fun Modifier.loadingEmptyPageClickable(
    enabled: Boolean,
    onClickLabel: String?,
    role: Role?,
    uiEmptyRetry: (() -> Unit)?
) = composed {
    // Remembered so that the same interaction source is kept across recompositions. With
    // indication null, a press shows no ripple or highlight.
    val interactionSource = remember { MutableInteractionSource() }
    clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = LoadingEmptyPageRetry(uiEmptyRetry)
    )
}
