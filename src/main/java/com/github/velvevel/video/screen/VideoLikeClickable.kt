/*
 * Ripple-free clickable modifier that runs SwitchLikeAction for the given VideoVM and index on
 * each click. It is an overload of noRippleClickable, chosen by its vm and index parameters.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role
import com.github.velvevel.video.screen.vm.VideoVM

internal fun Modifier.noRippleClickable(
    enabled: Boolean,
    onClickLabel: String? = null,
    role: Role? = null,
    vm: VideoVM,
    index: Int
): Modifier = composed {
    // The interaction source is remembered inside composed, so it survives recomposition.
    // indication = null removes the ripple.
    this.clickable(
        interactionSource = remember {
            MutableInteractionSource()
        },
        indication = null,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = SwitchLikeAction(vm, index)
    )
}
