/*
 * Registers the find-password screen as a navigation destination with no arguments. The object
 * serves as both the route spec and the Direction, and its Content draws FindPwdScreen with the
 * scope's navigator.
 */
package com.ramcosta.composedestinations.generated.login.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.login.screen.FindPwdScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

object FindPwdScreenDestination : BaseRoute(), DirectionDestinationSpec {

    override val baseRoute: String = "FindPwdScreen"

    /**
     * With no arguments, the route is the bare base route, "FindPwdScreen".
     */
    override val route: String get() = baseRoute

    operator fun invoke(): Direction = this


    @Composable
    override fun DestinationScope<Unit>.Content() {
        FindPwdScreen(
            navigator = destinationsNavigator
        )
    }
    override fun toString(): String = "FindPwdScreenDestination"

}
