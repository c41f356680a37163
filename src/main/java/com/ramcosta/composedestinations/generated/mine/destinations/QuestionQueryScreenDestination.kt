/*
 * Declares the question query screen as a destination without arguments whose route is its base
 * route; invoking the object gives the Direction for navigation, and Content renders
 * QuestionQueryScreen with the scope's navigator.
 */
package com.ramcosta.composedestinations.generated.mine.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.core.route.anim.SlideEnterAnim
import com.github.velvevel.mine.screen.QuestionQueryScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

object QuestionQueryScreenDestination : BaseRoute(), DirectionDestinationSpec {

    override val baseRoute = "QuestionQueryScreen"

    override val route = baseRoute

    /**
     * Replaces the inherited destination style with SlideEnterAnim, which governs how this screen
     * animates.
     */
    override val style: DestinationStyle = SlideEnterAnim

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        QuestionQueryScreen(
            navigator = destinationsNavigator
        )
    }

    override fun toString() = "QuestionQueryScreenDestination"
}
