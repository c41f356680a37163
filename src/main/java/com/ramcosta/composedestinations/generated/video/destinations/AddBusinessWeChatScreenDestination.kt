/*
 * Declares a navigation destination without arguments. Its Content draws the screen composable and
 * passes in the scope's navigator, so the screen can navigate onward.
 */
package com.ramcosta.composedestinations.generated.video.destinations

import androidx.compose.runtime.Composable

import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

import kotlin.Unit

object AddBusinessWeChatScreenDestination : BaseRoute(), DirectionDestinationSpec {

    override val baseRoute = "AddBusinessWeChatScreen"

    override val route = "$baseRoute"

    /**
     * The object serves as its own Direction, because a route with no arguments needs nothing
     * filled in.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        com.github.velvevel.video.screen.AddBusinessWeChatScreen(navigator = destinationsNavigator)
    }

    override fun toString(): String = "AddBusinessWeChatScreenDestination"
}
