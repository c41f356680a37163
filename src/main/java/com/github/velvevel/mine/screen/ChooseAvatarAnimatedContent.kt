/*
 * Wraps the avatar chooser as content for an animated visibility block.
 */
package com.github.velvevel.mine.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator

/**
 * The empty navigator turns any navigation the screen asks for into a no-op.
 */
internal val ChooseAvatarAnimatedContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    ChooseAvatarScreen(navigator = EmptyDestinationsNavigator)
}
