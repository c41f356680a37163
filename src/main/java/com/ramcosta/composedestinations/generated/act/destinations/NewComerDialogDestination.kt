/*
 * Declares the newcomer dialog as an argument-free navigation destination with the default dialog
 * style, whose content renders NewComerDialog with the scope's navigator.
 */
package com.ramcosta.composedestinations.generated.act.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.task.screen.NewComerDialog
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public data object NewComerDialogDestination : BaseRoute(), DirectionDestinationSpec {
  override val baseRoute: String = "NewComerDialog"

  override val route: String = baseRoute

  /**
   * With this style the destination is shown as a dialog over the screen below it rather than
   * replacing it.
   */
  override val style: DestinationStyle = DestinationStyle.Dialog.Default

  /**
   * Returns this same object, so the destination doubles as its own Direction.
   */
  public operator fun invoke(): Direction = this

  @Composable
  override fun DestinationScope<Unit>.Content() {
    NewComerDialog(destinationsNavigator)
  }

  override fun toString(): String {
    return "NewComerDialogDestination"
  }
}
