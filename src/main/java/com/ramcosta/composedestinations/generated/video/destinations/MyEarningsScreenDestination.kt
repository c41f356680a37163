/*
 * Registers the navigation destination with no arguments that renders MyEarningsScreen with the
 * scope's navigator. It keeps the default destination style, since it overrides none.
 */
package com.ramcosta.composedestinations.generated.video.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.video.screen.MyEarningsScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public object MyEarningsScreenDestination : BaseRoute(), DirectionDestinationSpec  {
    override val baseRoute: String = "MyEarningsScreen"

    override val route: String =
        "MyEarningsScreen"

    @Composable
    override fun DestinationScope<Unit>.Content() {
        MyEarningsScreen(
            navigator = destinationsNavigator,
        )
    }

    /**
     * Returns the object itself as the Direction, because its fixed route has no arguments to fill
     * in.
     */
    public operator fun invoke(): Direction = this
}
