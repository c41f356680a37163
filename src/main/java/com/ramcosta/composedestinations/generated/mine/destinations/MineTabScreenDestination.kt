/*
 * Describes the mine tab as a navigation destination without arguments. The object itself is the
 * direction to navigate to, and it shows with no transition. Its content looks up two navigators
 * in the dependency container by type and passes them to the screen.
 */
package com.ramcosta.composedestinations.generated.mine.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.core.route.graph.OuterDestinationsNavigator
import com.github.velvevel.mine.router.navigator.ModuleMineExternalNavigator
import com.github.velvevel.mine.screen.MineTabScreen
import com.ramcosta.composedestinations.animations.defaults.NoTransitions
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

object MineTabScreenDestination : BaseRoute(), DirectionDestinationSpec {
    /**
     * Calling the object, as in MineTabScreenDestination(), returns the object itself, because a
     * destination without arguments needs no data for each call.
     */
    operator fun invoke(): Direction = this

    override val baseRoute: String = "mine/mine_tab_screen"

    /**
     * There are no arguments to append, so the full route is the same as the base route.
     */
    override val route: String = baseRoute

    override val style: DestinationStyle = NoTransitions

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Both navigators must be supplied to this container.
        val container = buildDependencies()
        // The arguments are in the screen's order: the outer navigator first, then the module's
        // external navigator.
        MineTabScreen(
            container.require<OuterDestinationsNavigator>(),
            container.require<ModuleMineExternalNavigator>()
        )
    }

    override fun toString(): String {
        return "MineTabScreenDestination"
    }
}
