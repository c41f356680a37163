/*
 * Transition used when the scaffold's UI action changes. The new page fades in while the old one
 * fades out, both over 300 ms at the same time, so the two pages overlap.
 */
package com.github.velvevel.core.composables

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith

import com.github.velvevel.core.viewmodel.UiAction

internal val PageScaffoldTransition: AnimatedContentTransitionScope<UiAction>.() -> ContentTransform =
    {
        fadeIn(animationSpec = tween(300)) togetherWith fadeOut(
            animationSpec = tween(300)
        )
    }
