/*
 * Adds a click handler that shows no ripple, reports a fixed position to a callback, and carries a
 * fixed accessibility click label.
 */
package com.github.velvevel.mine.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

@Composable
private fun Modifier.noCheckTapNoRippleClickable(
    enabled: Boolean,
    role: Role,
    onClickChooseCoin: (position: Int) -> Unit,
    position: Int
): Modifier {
    // The source is remembered so it survives recomposition, and the null indication below
    // suppresses the visual ripple.
    val interactionSource = remember { MutableInteractionSource() }
    return this.clickable(
        interactionSource = interactionSource,
        indication = null,
        onClickLabel = "notCheck",
        role = role,
        onClick = { onClickChooseCoin(position) },
        enabled = enabled,
    )
}
