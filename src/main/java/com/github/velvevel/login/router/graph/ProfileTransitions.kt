package com.github.velvevel.login.router.graph

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.generated.login.destinations.LoginScreenDestination
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.utils.destination

/**
 * Object representing animated transitions for navigation destinations within the login module.
 *
 * Defines enter, exit, pop enter, and pop exit animations for specific destinations.
 */
object ProfileTransitions : DestinationStyle.Animated() {

    /**
     * Defines the transition to be applied when a destination is entered.
     *
     * When navigating from the `LoginScreenDestination`, applies a
     * horizontal slide-in animation from the right with a duration of 700 milliseconds.
     * Otherwise, no specific enter transition is defined.
     *
     * @receiver the animated content transition scope associated with the navigation stack.
     * @return an `EnterTransition` to be applied upon navigation or `null` for no transition.
     */
    override val enterTransition:
            (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?) = {
        if (initialState.destination() == LoginScreenDestination) {
            // Forward navigation from login: the start is fixed at 1000 px to the right, because
            // the full-width value the offset lambda receives is ignored. This pairs with the
            // -1000 exit below, so the whole screen pushes left over 700 ms.
            slideInHorizontally(
                initialOffsetX = { 1000 },
                animationSpec = tween(durationMillis = 700)
            )
        } else null
    }

    /**
     * Defines the transition to be applied when a destination is exited.
     *
     * When navigating to the `LoginScreenDestination`, applies a
     * horizontal slide-out animation to the left with a duration of 700 milliseconds.
     * Otherwise, no specific exit transition is defined.
     *
     * @receiver the animated content transition scope associated with the navigation stack.
     * @return an `ExitTransition` to be applied upon navigation or `null` for no transition.
     */
    override val exitTransition:
            (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?) = {
        if (targetState.destination() == LoginScreenDestination) {
            // Only applies when this destination is left for login. The -1000 px target moves it
            // left, the same direction as the forward enter. Its 700 ms duration should stay equal
            // to the other three so both screens move in step.
            slideOutHorizontally(
                targetOffsetX = { -1000 },
                animationSpec = tween(durationMillis = 700)
            )
        } else null
    }

    /**
     * Defines the transition to be applied when a destination is entered from a pop navigation event.
     *
     * When popping back from the `LoginScreenDestination`, applies a
     * horizontal slide-in animation from the left with a duration of 700 milliseconds.
     * Otherwise, no specific pop enter transition is defined.
     *
     * @receiver the animated content transition scope associated with the navigation stack.
     * @return an `EnterTransition` to be applied upon navigation or `null` for no transition.
     */
    override val popEnterTransition:
            (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?) = {
        if (initialState.destination() == LoginScreenDestination) {
            // This enters from the left at -1000 px, mirroring the forward enter, so returning
            // from login reads as moving back. The branch is keyed on the screen being popped, not
            // on the one being shown.
            slideInHorizontally(
                initialOffsetX =  { -1000 },
                animationSpec = tween(durationMillis = 700)
            )
        } else null
    }

    /**
     * Defines the transition to be applied when a destination is exited from a pop navigation event.
     *
     * When popping back to the `LoginScreenDestination`, applies a
     * horizontal slide-out animation to the right with a duration of 700 milliseconds.
     * Otherwise, no specific pop exit transition is defined.
     *
     * @receiver the animated content transition scope associated with the navigation stack.
     * @return an `ExitTransition` to be applied upon navigation or `null` for no transition.
     */
    override val popExitTransition:
            (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?) = {
        if (targetState.destination() == LoginScreenDestination) {
            // Sliding out to +1000 px, the opposite of the forward exit, keeps back navigation
            // visually reversed. Changing one sign without its mirror makes the push and pop
            // directions disagree.
            slideOutHorizontally(
                targetOffsetX = { 1000 },
                animationSpec = tween(durationMillis = 700)
            )
        } else null
    }

}
