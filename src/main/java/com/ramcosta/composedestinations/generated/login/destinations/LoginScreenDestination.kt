/*
 * Declares the login screen as a navigation destination that takes no arguments and enters with
 * the BottomEnterAnim style. Content hands LoginScreen both the destinations navigator and the raw
 * navController from the scope.
 */
package com.ramcosta.composedestinations.generated.login.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.core.route.anim.BottomEnterAnim
import com.github.velvevel.login.screen.LoginScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

object LoginScreenDestination : BaseRoute(), DirectionDestinationSpec {

    override val baseRoute: String = "LoginScreen"

    override val route: String get() = baseRoute

    /**
     * Returning this lets callers write LoginScreenDestination() wherever a Direction is expected.
     */
    operator fun invoke(): Direction = this


    @Composable
    override fun DestinationScope<Unit>.Content() {
        LoginScreen(
            navigator = destinationsNavigator,
            navController = navController
        )
    }
    /**
     * Replaces the default transition style for this destination.
     */
    override val style: DestinationStyle = BottomEnterAnim

    override fun toString(): String = "LoginScreenDestination"

}
