/*
 * Declares an argument-free navigation destination that shows ChooseAvatarScreen with the scope's
 * navigator, and replaces the default transition with SlideEnterAnim.
 */
package com.ramcosta.composedestinations.generated.mine.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.core.route.anim.SlideEnterAnim
import com.github.velvevel.mine.screen.ChooseAvatarScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public object ChooseAvatarScreenDestination : BaseRoute(), DirectionDestinationSpec {
    override val baseRoute: String = "ChooseAvatarScreen"

    /**
     * The route equals the base name because there are no argument segments to encode.
     */
    override val route: String = baseRoute

    /**
     * Replaces the default DestinationStyle, so moving to and from this screen uses
     * SlideEnterAnim's transitions.
     */
    override val style: DestinationStyle = SlideEnterAnim


    /**
     * Lets callers write ChooseAvatarScreenDestination() to get a Direction without building any
     * arguments.
     */
    public operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ChooseAvatarScreen(
            navigator = destinationsNavigator
        )
    }

    override fun toString(): String = "ChooseAvatarScreenDestination"
}
