/*
 * Adds click handling with no visual feedback to a given modifier and sends each click through
 * ClearPhoneLambda, which calls onPhoneChange with an empty string. invoke is composable because
 * it uses remember, so it can only be called during composition.
 */
package com.github.velvevel.login.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

// Makes the modifier clickable without a ripple indication; a click clears the phone number.
class NoRippleClickableModifier(
    private val enabled: Boolean,
    private val onClickLabel: String?,
    private val role: Role?,
    private val onPhoneChange: (String) -> Unit
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {

        // remember keeps one MutableInteractionSource for this call site across recompositions, so
        // it is not rebuilt on every pass.
        val interactionSource = remember { MutableInteractionSource() }

        return modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClickLabel = onClickLabel,
            role = role,
            onClick = ClearPhoneLambda(onPhoneChange)
        )
    }
}
