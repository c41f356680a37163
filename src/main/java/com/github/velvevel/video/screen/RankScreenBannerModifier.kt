/*
 * Builds a click modifier for a banner page, with no ripple. Called with the modifier to extend,
 * the Composer and flags p, it keeps one MutableInteractionSource alive across recompositions. It
 * then applies clickable with a RankScreenBannerClick, so a tap passes scope's current index to
 * onClickBanner. Each start group call has a matching end call.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import com.lt.compose_views.banner.BannerScope
import kotlin.jvm.functions.Function3

/**
 * 无水波纹点击的modifier
 */
internal class RankScreenBannerModifier(
    private val enabled: Boolean,
    private val onClickLabel: String?,
    private val role: Role?,
    private val onClickBanner: (Any?) -> Unit,
    private val scope: BannerScope,
) : Function3<Modifier, Composer, Int, Modifier> {
    override fun invoke(composed: Modifier, composer: Composer, p: Int): Modifier {
        // The outer group must close right before returning; both groups close in reverse order of
        // opening.
        composer.startReplaceableGroup(-719784718)
        // Trace events are only emitted while tracing is active.
        if (isTraceInProgress()) {
            traceEventStart(
                -719784718, p, -1,
                "com.github.velvevel.core.composables.noRippleClickable.<anonymous> (autoCloseKeyboard.kt:34)"
            )
        }
        composer.startReplaceableGroup(-1911234749)
        val value = composer.rememberedValue()
        // An empty slot means first composition: create and store the source. Otherwise reuse the
        // stored one, so interaction state survives recomposition.
        val interactionSource = if (value === Composer.Empty) {
            val mutable = MutableInteractionSource()
            composer.updateRememberedValue(mutable)
            mutable
        } else {
            value
        } as MutableInteractionSource
        composer.endReplaceableGroup()
        // indication = null removes the ripple, and the click object keeps scope itself, not a
        // copy of its index.
        val result =
            composed.clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClickLabel = onClickLabel,
                role = role,
                onClick = RankScreenBannerClick(
                    onClickBanner = onClickBanner,
                    scope = scope,
                )
            )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceableGroup()
        return result
    }

}
