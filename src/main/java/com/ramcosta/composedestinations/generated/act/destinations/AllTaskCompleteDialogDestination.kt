/*
 * Registers AllTaskCompleteDialog as a navigation destination that takes no arguments. The object
 * is both the spec and its own Direction, so navigating to it needs no route building. Its content
 * hands the destinations navigator to the dialog.
 */
package com.ramcosta.composedestinations.generated.act.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.core.route.style.FullWidthDialogStyle
import com.github.velvevel.task.screen.AllTaskCompleteDialog
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public data object AllTaskCompleteDialogDestination : BaseRoute(), DirectionDestinationSpec {
  override val baseRoute: String = "AllTaskCompleteDialog"

  override val route: String = baseRoute

  /**
   * The dialog's content fills the whole window, so the platform's dialog width does not apply.
   */
  override val style: DestinationStyle = FullWidthDialogStyle

  /**
   * Returns the object itself. With no arguments the route is just baseRoute, so one Direction
   * serves every call.
   */
  public operator fun invoke(): Direction = this

  @Composable
  override fun DestinationScope<Unit>.Content() {
    AllTaskCompleteDialog(destinationsNavigator)
  }

  override fun toString(): String {
    return "AllTaskCompleteDialogDestination"
  }
}
