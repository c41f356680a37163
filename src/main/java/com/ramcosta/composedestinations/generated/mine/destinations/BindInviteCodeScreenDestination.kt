/*
 * Declares an argument-free navigation destination that shows BindInviteCodeScreen and hands it
 * the scope's navigator for further moves.
 */
package com.ramcosta.composedestinations.generated.mine.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.mine.screen.BindInviteCodeScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public object BindInviteCodeScreenDestination : BaseRoute(), DirectionDestinationSpec {
    override val baseRoute: String = "BindInviteCodeScreen"

    /**
     * With no arguments there are no placeholders, so the full route is just the base name.
     */
    override val route: String = baseRoute


    /**
     * Returns the object itself, so BindInviteCodeScreenDestination() can be passed straight to
     * navigate.
     */
    public operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        BindInviteCodeScreen(
            navigator = destinationsNavigator
        )
    }

    override fun toString(): String = "BindInviteCodeScreenDestination"
}
