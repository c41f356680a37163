/*
 * Defines the system setting screen as a destination without arguments; the route is its base
 * route and invoking the object returns it as the Direction, while Content passes both the
 * destinations navigator and the underlying navController to SystemSettingScreen.
 */
package com.ramcosta.composedestinations.generated.mine.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.mine.screen.SystemSettingScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

object SystemSettingScreenDestination : BaseRoute(), DirectionDestinationSpec {

    override val baseRoute = "SystemSettingScreen"

    override val route = baseRoute

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SystemSettingScreen(
            navigator = destinationsNavigator,
            navController = navController
        )
    }

    override fun toString() = "SystemSettingScreenDestination"
}
