/*
 * Registers the search screen as a navigation destination with no arguments, whose route is a
 * fixed string and which renders SearchScreen with the scope's navigator under a slide-in style.
 */
package com.ramcosta.composedestinations.generated.video.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.core.route.anim.SlideEnterAnim
import com.github.velvevel.video.screen.SearchScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

object SearchScreenDestination : BaseRoute(), DirectionDestinationSpec {

    override val baseRoute = "SearchScreen"

    override val route: String = baseRoute

    /**
     * Returns the object itself, since a route without arguments needs no values to build a
     * Direction.
     */
    operator fun invoke(): Direction = this

    override val style: DestinationStyle = SlideEnterAnim

    override fun toString(): String = "SearchScreenDestination"

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SearchScreen(navigator = destinationsNavigator)
    }
}
