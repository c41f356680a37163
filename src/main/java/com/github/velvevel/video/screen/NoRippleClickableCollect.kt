/*
 * Composable modifier transform that appends a click handler with no visual indication and runs
 * the collect callback on each click. The enabled flag, click label and role pass straight to
 * clickable, so a disabled instance ignores clicks. It must be invoked during composition because
 * it remembers state.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

class NoRippleClickableCollect(
    val enabled: Boolean,
    val onClickLabel: String?,
    val role: Role?,
    val onClickCollect: () -> Unit
) : @Composable (Modifier) -> Modifier {
    @Composable
    override fun invoke(composedModifier: Modifier): Modifier {
        return with(composedModifier) {
            // Remembered so the same interaction source survives recomposition at this call site
            // instead of being recreated on every pass.
            val interactionSource = remember { MutableInteractionSource() }
            // indication = null: click without ripple
            clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClickLabel = onClickLabel,
                role = role,
                onClick = {
                    onClickCollect.invoke()
                }
            )
        }
    }
}
