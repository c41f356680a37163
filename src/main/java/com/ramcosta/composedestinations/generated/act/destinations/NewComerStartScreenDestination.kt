/*
 * Declares an argument-free destination whose Content draws NewComerStartScreen and passes it the
 * scope's navigator, so that screen can move to other destinations.
 */
package com.ramcosta.composedestinations.generated.act.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.task.screen.NewComerStartScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public object NewComerStartScreenDestination : BaseRoute(), DirectionDestinationSpec {

    /**
     * With no arguments, the object itself is the Direction, so every call returns the same value.
     */
    public operator fun invoke(): Direction = this

      /**
       * Route and baseRoute are identical because the route carries no argument segments.
       */
      override val route: String = "NewComerStartScreen"

    override val baseRoute: String = "NewComerStartScreen"

            @Composable
    override fun DestinationScope<Unit>.Content() {
          val navigator = destinationsNavigator
                    NewComerStartScreen(
              navigator = navigator,
          )
      }

    override fun toString(): String = "NewComerStartScreenDestination"
}
