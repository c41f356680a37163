/*
 * Exposes the recharge screen as a destination without arguments: its route is the bare base
 * route, so navigating needs no parameters, and Content renders RechargeScreen with only the
 * scope's navigator.
 */
package com.ramcosta.composedestinations.generated.mine.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.mine.screen.RechargeScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

object RechargeScreenDestination : BaseRoute(), DirectionDestinationSpec {

    override val baseRoute = "RechargeScreen"

    override val route = baseRoute

    /**
     * Calling RechargeScreenDestination() yields this object as the Direction to navigate to.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        RechargeScreen(
            navigator = destinationsNavigator
        )
    }

    override fun toString() = "RechargeScreenDestination"
}
