/*
 * Each transition is a lambda on the navigation scope. Only the page being pushed or popped moves,
 * sliding vertically over 300 ms, while the page beneath has no transition at all.
 */
package com.github.velvevel.core.route.anim

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * 页面从底部弹出，返回时向底部退出，下层页面保持不动
 */
object BottomEnterAnim : DestinationStyle.Animated() {

    /**
     * The lambda gets the full height and returns it, so the page starts one screen height below
     * and slides up into place.
     */
    override val enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
        slideInVertically(tween(300)) { it }
    }

    /**
     * The page being covered does not animate.
     */
    override val exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
        ExitTransition.None
    }

    /**
     * The page that returns into view on back does not animate.
     */
    override val popEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
        EnterTransition.None
    }

    /**
     * Returning the full height sends the page all the way down, out of view.
     */
    override val popExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
        slideOutVertically(tween(300)) { it }
    }
}
