/*
 * Makes an element clickable without a ripple or any other indication. composed is needed so the
 * MutableInteractionSource can be remembered, which gives each modified element its own source
 * that lasts across recompositions.
 */
package com.soldelor.hmjc.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

/**
 * 无点击波纹的点击修饰，点击时调用 onDismiss。
 */
fun Modifier.rewardDialogClickable(
    enabled: Boolean,
    onClickLabel: String?,
    role: Role?,
    onDismiss: () -> Unit
) = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = onDismiss
    )
}
