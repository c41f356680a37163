/*
 * Declares the registration screen as a destination with no arguments that can also be opened by a
 * deep link. Content passes RegisterScreen the navigator and the current back stack entry.
 */
package com.ramcosta.composedestinations.generated.login.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink
import com.github.velvevel.login.screen.RegisterScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

object RegisterScreenDestination : BaseRoute(), DirectionDestinationSpec {

    override val baseRoute: String = "RegisterScreen"

    override val route: String get() = baseRoute

    operator fun invoke(): Direction = this

    /**
     * As a getter, this builds a new list on each read. The pattern appends baseRoute, so its path
     * ends in /RegisterScreen/RegisterScreen.
     */
    override val deepLinks: List<NavDeepLink> get() = listOf(
        navDeepLink {
            uriPattern = "https://app.example/RegisterScreen/$baseRoute"
        }
    )

    @Composable
    override fun DestinationScope<Unit>.Content() {
        RegisterScreen(
            navigator = destinationsNavigator,
            navBackStackEntry = navBackStackEntry
        )
    }
    override fun toString(): String = "RegisterScreenDestination"

}
