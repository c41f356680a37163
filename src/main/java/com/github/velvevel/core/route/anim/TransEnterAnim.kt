/*
 * Navigation style whose only motion is the pop exit: opening this destination, and the page it
 * covers, switch without animation, and going back slides it out to the right over 300 ms.
 */
package com.github.velvevel.core.route.anim

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * 首页左滑进入详情时使用：外层 pager 已经完成了滑动，所以进入时不再做动画，返回时向右侧退出
 */
object TransEnterAnim : DestinationStyle.Animated() {

    override val enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
        EnterTransition.None
    }

    override val exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
        ExitTransition.None
    }

    override val popEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
        EnterTransition.None
    }

    /**
     * The offset equals the full width, so the page ends just beyond the right edge while the page
     * underneath reappears without an enter animation.
     */
    override val popExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
        slideOutHorizontally(tween(300)) { it }
    }
}
