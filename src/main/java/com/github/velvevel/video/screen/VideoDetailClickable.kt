/*
 * Ripple-free clickable modifier that opens the detail screen for a video through
 * VideoDetailNavigationClick. It has the same name as the like overload in VideoLikeClickable.
 * Kotlin tells them apart by the navigator and videoInfo parameters.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role
import com.github.velvevel.core.entity.video.VideoInfo
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

internal fun Modifier.noRippleClickable(
    enabled: Boolean,
    onClickLabel: String? = null,
    role: Role? = null,
    navigator: DestinationsNavigator,
    videoInfo: VideoInfo
): Modifier = composed {
    // indication = null turns off the visual press feedback. The remembered interaction source
    // keeps the clickable's state stable across recompositions.
    this.clickable(
        interactionSource = remember {
            MutableInteractionSource()
        },
        indication = null,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = VideoDetailNavigationClick(navigator, videoInfo)
    )
}
