/*
 * Declares an argument-free navigation destination that shows FeedbackScreen with the scope's
 * navigator. Its route name FeedBackScreen is capitalized differently from the composable's name.
 */
package com.ramcosta.composedestinations.generated.mine.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.mine.screen.FeedbackScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public object FeedBackScreenDestination : BaseRoute(), DirectionDestinationSpec {
    override val baseRoute: String = "FeedBackScreen"

    /**
     * There are no arguments, so nothing is appended to the base name.
     */
    override val route: String = baseRoute


    public operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // destinationsNavigator comes from the DestinationScope receiver of Content.
        FeedbackScreen(
            navigator = destinationsNavigator
        )
    }

    override fun toString(): String = "FeedBackScreenDestination"
}
