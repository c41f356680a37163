/*
 * Registers the purchase screen as a destination without arguments: the route equals the base
 * route, invoking the object returns itself as the Direction to navigate to, and Content hands
 * PurchaseScreen the scope's navigator plus an external navigator taken from the scope's
 * dependencies.
 */
package com.ramcosta.composedestinations.generated.mine.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.mine.router.navigator.ModuleMineExternalNavigator
import com.github.velvevel.mine.screen.PurchaseScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

object PurchaseScreenDestination : BaseRoute(), DirectionDestinationSpec {

    override val baseRoute = "PurchaseScreen"

    override val route = baseRoute

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        PurchaseScreen(
            navigator = destinationsNavigator,
            externalNavigator =
                buildDependencies().require<ModuleMineExternalNavigator>()
        )
    }

    override fun toString() = "PurchaseScreenDestination"
}
