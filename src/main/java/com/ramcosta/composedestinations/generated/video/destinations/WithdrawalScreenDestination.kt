/*
 * Registers the withdrawal screen as a navigation destination that takes no arguments, rendering
 * WithdrawalScreen with the scope's navigator.
 */
package com.ramcosta.composedestinations.generated.video.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.video.screen.WithdrawalScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public object WithdrawalScreenDestination : BaseRoute(), DirectionDestinationSpec {
    override val baseRoute: String = "WithdrawalScreen"

    /**
     * With no arguments, the route is just the base name, so it has no argument placeholders to
     * fill.
     */
    override val route: String = baseRoute

    @Suppress("UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
    @Composable
    public override fun DestinationScope<Unit>.Content() {
        WithdrawalScreen(destinationsNavigator)
    }

    /**
     * Returns the object itself, which can be passed straight to navigation as the target.
     */
    public operator fun invoke(): Direction = this

    public override fun toString(): String = "WithdrawalScreenDestination"
}
