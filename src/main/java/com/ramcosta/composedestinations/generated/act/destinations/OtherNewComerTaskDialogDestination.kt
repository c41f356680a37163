/*
 * Declares an argument-free destination that draws OtherNewComerTaskDialog. Unlike a plain screen
 * destination, it overrides style with FullWidthDialogStyle. Content passes the scope's navigator
 * on to the dialog.
 */
package com.ramcosta.composedestinations.generated.act.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.core.route.style.FullWidthDialogStyle
import com.github.velvevel.task.screen.OtherNewComerTaskDialog
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public object OtherNewComerTaskDialogDestination : BaseRoute(), DirectionDestinationSpec {

    public operator fun invoke(): Direction = this

      override val route: String = "OtherNewComerTaskDialog"

    override val baseRoute: String = "OtherNewComerTaskDialog"

    /**
     * Overriding the default style is what sets this destination's presentation apart from a plain
     * screen such as NewComerStartScreenDestination.
     */
    override val style: DestinationStyle =
      FullWidthDialogStyle
  
            @Composable
    override fun DestinationScope<Unit>.Content() {
          val navigator = destinationsNavigator
                    OtherNewComerTaskDialog(
              navigator = navigator,
          )
      }

    override fun toString(): String = "OtherNewComerTaskDialogDestination"
}
