/*
 * Defines a navigation destination without arguments that shows SquareTabScreen, passing it an
 * outer navigator and an outer nav controller taken from the destination's dependency container.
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

object SquareSquareTabScreenDestination : BaseRoute(), DirectionDestinationSpec {
    /**
     * This string is the full route, since no argument placeholders are added to it.
     */
    override val baseRoute: String = "square/square/square_tab_screen"

    override val route: String = baseRoute

    /**
     * Calling the object returns the object itself as the Direction to navigate to.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // require fetches each dependency from this container by its type.
        val dependencyContainer = buildDependencies()
        SquareTabScreen(
            dependencyContainer.require<OuterDestinationsNavigator>(),
            dependencyContainer.require<OuterNavController>(),
        )
    }

    override fun toString(): String = "SquareSquareTabScreenDestination"

}
