/*
 * Describes the liked-items screen as a destination without arguments that slides in. Its content
 * takes its navigators from two sources: the navigator comes from the destination scope and the
 * external navigator comes from the dependency container.
 */
package com.ramcosta.composedestinations.generated.mine.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.core.route.anim.SlideEnterAnim
import com.github.velvevel.mine.router.navigator.ModuleMineExternalNavigator
import com.github.velvevel.mine.screen.MyLikeScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

object MyLikeScreenDestination : BaseRoute(), DirectionDestinationSpec {
    /**
     * Invoking the object returns the object itself as the direction to navigate to.
     */
    operator fun invoke(): Direction = this

    /**
     * Unlike the mine tab route, this route has no module prefix and is just the screen name.
     */
    override val baseRoute: String = "MyLikeScreen"

    override val route: String = baseRoute

    override val style: DestinationStyle = SlideEnterAnim

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val container = buildDependencies()
        // The navigator comes from the destination scope; only the external navigator is looked up
        // in the container.
        MyLikeScreen(
            destinationsNavigator,
            container.require<ModuleMineExternalNavigator>()
        )
    }

    /**
     * Gives a readable name when the destination is printed.
     */
    override fun toString(): String {
        return "MyLikeScreenDestination"
    }
}
