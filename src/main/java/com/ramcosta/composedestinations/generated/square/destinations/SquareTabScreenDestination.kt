/*
 * Defines an argument-free destination that shows SquareTabScreen with the outer navigator and
 * outer nav controller from its dependency container, like SquareSquareTabScreenDestination but
 * under its own route.
 */
package com.ramcosta.composedestinations.generated.square.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.core.route.graph.OuterDestinationsNavigator
import com.github.velvevel.core.route.graph.OuterNavController
import com.github.velvevel.square.screen.SquareTabScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

object SquareTabScreenDestination : BaseRoute(), DirectionDestinationSpec {
    /**
     * The empty middle segment makes this string differ from "square/square/square_tab_screen", so
     * the two destinations have separate routes.
     */
    override val baseRoute: String = "square//square_tab_screen"

    override val route: String = baseRoute

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        SquareTabScreen(
            dependencyContainer.require<OuterDestinationsNavigator>(),
            dependencyContainer.require<OuterNavController>(),
        )
    }

    /**
     * Returns a fixed name, since the default toString of an object shows its class name with a
     * hash.
     */
    override fun toString(): String = "SquareTabScreenDestination"

}
