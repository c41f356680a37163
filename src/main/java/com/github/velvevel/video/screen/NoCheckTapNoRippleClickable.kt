/*
 * Supplies a composable modifier transform that makes an item clickable without visual press
 * feedback and reports its fixed index to the item callback when tapped. The enabled flag, role
 * and "notCheck" click label are passed through to clickable unchanged.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

class NoCheckTapNoRippleClickable(
    private val enabled: Boolean,
    private val role: Role?,
    private val onClickItem: (Int) -> Unit,
    private val index: Int,
) : @Composable (Modifier) -> Modifier {

    @Composable
    override fun invoke(thisComposed: Modifier): Modifier = thisComposed.clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
        onClickLabel = "notCheck",
        role = role,
        onClick = {
            onClickItem.invoke(index)
        },
    )
}
