package com.github.velvevel.core.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.Role

/**
 * A tap on the page outside any clickable child clears the focus, which closes the soft keyboard.
 */
fun Modifier.autoCloseKeyboard(): Modifier = composed {
    val focusManager = LocalFocusManager.current
    pointerInput(Unit) {
        detectTapGestures(onTap = { focusManager.clearFocus() })
    }
}

/**
 * Click without ripple. Composed, so each use site keeps its own interaction source.
 */
fun Modifier.noRippleClickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit,
): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = onClick,
    )
}

/**
 * Click without ripple that is exempt from the tap check ("notCheck"), like the screens' own
 * noCheckTapNoRippleClickable.
 */
fun Modifier.noCheckTapNoRippleClickable(
    enabled: Boolean = true,
    role: Role? = null,
    onClick: () -> Unit,
): Modifier = noRippleClickable(enabled, "notCheck", role, onClick)

/**
 * Click with the default ripple that is exempt from the tap check ("notCheck").
 */
fun Modifier.noCheckTapClickable(
    enabled: Boolean = true,
    role: Role? = null,
    onClick: () -> Unit,
): Modifier = clickable(enabled = enabled, onClickLabel = "notCheck", role = role, onClick = onClick)

/**
 * Click that ignores a repeated tap within [intervalMillis] of the last accepted one.
 */
fun Modifier.singleClickable(
    enabled: Boolean = true,
    intervalMillis: Long = 500,
    onClick: () -> Unit,
): Modifier = composed {
    var lastClick by remember { mutableLongStateOf(0L) }
    clickable(enabled = enabled) {
        val now = System.currentTimeMillis()
        if (now - lastClick >= intervalMillis) {
            lastClick = now
            onClick()
        }
    }
}
