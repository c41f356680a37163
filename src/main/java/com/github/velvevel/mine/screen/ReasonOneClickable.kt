/*
 * Builds a Modifier that records reason 1 on the feedback view model when tapped and shows no
 * ripple. It runs against a caller-supplied Composer, so the remembered interaction source lives
 * in that composer's slot table and is reused across recompositions.
 */
package com.github.velvevel.mine.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

import com.github.velvevel.mine.screen.vm.FeedBackVM

class ReasonOneClickable(
    private val enabled: Boolean,
    private val onClickLabel: String?,
    private val role: Role?,
    private val vm: FeedBackVM
) : (Modifier, Composer, Int) -> Modifier {

    // Composed no-ripple clickable; the interaction source is remembered through the composer directly.
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        // This outer replaceable group is closed just before returning; every start call must stay
        // paired with an end call, or the composer's group structure breaks.
        composer.startReplaceableGroup(-719784718)
        if (isTraceInProgress()) {
            traceEventStart(
                -719784718, changed, -1,
                "com.github.velvevel.core.composables.noRippleClickable.<anonymous> (autoCloseKeyboard.kt:34)"
            )
        }
        composer.startReplaceableGroup(-1911234749)
        // On first composition the slot holds Composer.Empty, so a new MutableInteractionSource is
        // created and stored; later recompositions read back the same instance, which keeps press
        // state stable.
        var source = composer.rememberedValue()
        if (source == Composer.Empty) {
            source = MutableInteractionSource()
            composer.updateRememberedValue(source)
        }
        composer.endReplaceableGroup()
        // Passing indication = null is what removes the ripple; the click always ends in
        // vm.setReason(1).
        val result = modifier.clickable(
            interactionSource = source as MutableInteractionSource,
            indication = null,
            enabled = enabled,
            onClickLabel = onClickLabel,
            role = role,
            onClick = SetReasonOneAction(vm)
        )
        // Closes the trace section opened above when tracing is active.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceableGroup()
        return result
    }

}
