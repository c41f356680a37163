/*
 * Composable modifier transform that appends a click handler with no visual indication, which
 * calls showChooseChapterDialog on the held VideoDetailVM through ShowChooseChapterDialogAction.
 * The enabled flag, click label and role pass straight to clickable. It must be invoked during
 * composition because it remembers state.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import com.github.velvevel.video.screen.vm.VideoDetailVM

class NoRippleClickableShowChapter(
    val enabled: Boolean,
    val onClickLabel: String?,
    val role: Role?,
    val vm: VideoDetailVM
) : @Composable (Modifier) -> Modifier {
    @Composable
    override fun invoke(composedModifier: Modifier): Modifier {
        return with(composedModifier) {
            // Remembered so the same interaction source survives recomposition here, while the
            // click action object is rebuilt on each pass.
            val interactionSource = remember { MutableInteractionSource() }
            // indication = null: click without ripple
            clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClickLabel = onClickLabel,
                role = role,
                onClick = ShowChooseChapterDialogAction(vm)
            )
        }
    }
}
