/*
 * Error-page retry modifier built like loadingErrorPageClickable, but its click goes through
 * LoadingErrorPageRetryCopy.
 */
package com.github.velvevel.core.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

fun Modifier.loadingErrorPageClickableCopy(
    enabled: Boolean,
    onClickLabel: String?,
    role: Role?,
    uiErrorRetry: (() -> Unit)?
) = composed {
    // Kept across recompositions by remember inside composed. With the indication set to null, a
    // tap shows no press effect.
    val interactionSource = remember { MutableInteractionSource() }
    clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = LoadingErrorPageRetryCopy(uiErrorRetry)
    )
}
