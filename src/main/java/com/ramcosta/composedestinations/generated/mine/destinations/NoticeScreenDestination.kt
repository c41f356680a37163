/*
 * Describes the notice screen as a slide-in destination without arguments. Its content needs
 * nothing from the dependency container and uses only the scope's navigator.
 */
package com.ramcosta.composedestinations.generated.mine.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.core.route.anim.SlideEnterAnim
import com.github.velvevel.mine.screen.NoticeScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

object NoticeScreenDestination : BaseRoute(), DirectionDestinationSpec {
    operator fun invoke(): Direction = this

    /**
     * The route is the plain screen name, because no arguments are added to it.
     */
    override val baseRoute: String = "NoticeScreen"

    override val route: String = baseRoute

    override val style: DestinationStyle = SlideEnterAnim

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The scope's navigator is put in a local before it is passed to the screen, and no
        // container is built here.
        val destinationsNavigator = this.destinationsNavigator
        NoticeScreen(destinationsNavigator)
    }

    override fun toString(): String {
        return "NoticeScreenDestination"
    }
}
