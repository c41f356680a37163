/*
 * Supplies the four navigation transitions as horizontal 300 ms slides: the incoming page covers
 * from the right edge while the page below drifts a third of its width left, and going back plays
 * the mirror image.
 */
package com.github.velvevel.core.route.anim

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.animations.NavHostAnimatedDestinationStyle

/**
 * 页面左右平移：新页面从右侧进入，返回时从右侧退出
 */
object SlideEnterAnim : NavHostAnimatedDestinationStyle() {

    override val enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
        slideInHorizontally(tween(300)) { it }
    }

    /**
     * The lambda receives the full width, so on a 1080 px wide screen the covered page ends at
     * -360 px and stays partly on screen.
     */
    override val exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
        slideOutHorizontally(tween(300)) { -it / 3 }
    }

    override val popEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
        slideInHorizontally(tween(300)) { -it / 3 }
    }

    override val popExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
        slideOutHorizontally(tween(300)) { it }
    }
}
