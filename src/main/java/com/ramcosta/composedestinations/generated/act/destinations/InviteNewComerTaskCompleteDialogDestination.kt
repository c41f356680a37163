/*
 * Declares the task-complete dialog as a single navigation destination without arguments, drawn in
 * the default dialog style and rendering InviteNewComerTaskCompleteDialog.
 */
package com.ramcosta.composedestinations.generated.act.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.task.screen.InviteNewComerTaskCompleteDialog
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public data object InviteNewComerTaskCompleteDialogDestination : BaseRoute(),
    DirectionDestinationSpec {
  override val baseRoute: String = "InviteNewComerTaskCompleteDialog"

  override val route: String = baseRoute

  /**
   * The default dialog style makes the navigation host show this destination as a dialog over the
   * current screen, not as a full screen.
   */
  override val style: DestinationStyle = DestinationStyle.Dialog.Default

  /**
   * No arguments are needed, so the object itself serves as the Direction that callers navigate
   * to.
   */
  public operator fun invoke(): Direction = this

  @Composable
  override fun DestinationScope<Unit>.Content() {
    InviteNewComerTaskCompleteDialog(destinationsNavigator)
  }

  override fun toString(): String {
    return "InviteNewComerTaskCompleteDialogDestination"
  }
}
