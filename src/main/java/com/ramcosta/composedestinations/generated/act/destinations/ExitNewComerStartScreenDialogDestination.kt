/*
 * Registers ExitNewComerStartScreenDialog as a destination that takes no arguments. It uses the
 * library's default dialog style, so unlike the full-width dialogs it keeps the default dialog
 * properties.
 */
package com.ramcosta.composedestinations.generated.act.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.task.screen.ExitNewComerStartScreenDialog
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public data object ExitNewComerStartScreenDialogDestination : BaseRoute(), DirectionDestinationSpec {
  override val baseRoute: String = "ExitNewComerStartScreenDialog"

  override val route: String = baseRoute

  override val style: DestinationStyle = DestinationStyle.Dialog.Default

  /**
   * The object itself is the Direction, because the route is the bare baseRoute and has no
   * arguments to fill in.
   */
  public operator fun invoke(): Direction = this

  @Composable
  override fun DestinationScope<Unit>.Content() {
    ExitNewComerStartScreenDialog(destinationsNavigator)
  }

  override fun toString(): String {
    return "ExitNewComerStartScreenDialogDestination"
  }
}
