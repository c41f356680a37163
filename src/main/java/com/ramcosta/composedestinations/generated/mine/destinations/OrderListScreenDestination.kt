/*
 * Describes the order list as a destination without arguments. Its content draws the screen with
 * no navigator and no dependencies.
 */
package com.ramcosta.composedestinations.generated.mine.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.mine.screen.OrderListScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

object OrderListScreenDestination : BaseRoute(), DirectionDestinationSpec {
    operator fun invoke(): Direction = this

    override val baseRoute: String = "OrderListScreen"

    override val route: String = baseRoute

    /**
     * No style is overridden here, so the interface's default style applies.
     */
    @Composable
    override fun DestinationScope<Unit>.Content() {
        OrderListScreen()
    }

    /**
     * This is the name shown when the object is printed.
     */
    override fun toString(): String {
        return "OrderListScreenDestination"
    }
}
