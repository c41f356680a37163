/*
 * Registers the invite task dialog as a fixed, argument-free route that opens in the default
 * dialog style and renders InviteNewComerTaskDialog.
 */
package com.ramcosta.composedestinations.generated.act.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.task.screen.InviteNewComerTaskDialog
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public data object InviteNewComerTaskDialogDestination : BaseRoute(), DirectionDestinationSpec {
  override val baseRoute: String = "InviteNewComerTaskDialog"

  /**
   * The route equals the base route because no arguments are encoded, so one string names this
   * destination.
   */
  override val route: String = baseRoute

  override val style: DestinationStyle = DestinationStyle.Dialog.Default

  public operator fun invoke(): Direction = this

  @Composable
  override fun DestinationScope<Unit>.Content() {
    // The scope's destinationsNavigator is handed over, so the dialog gets the navigator from the
    // scope and needs no separate one.
    InviteNewComerTaskDialog(destinationsNavigator)
  }

  override fun toString(): String {
    return "InviteNewComerTaskDialogDestination"
  }
}
