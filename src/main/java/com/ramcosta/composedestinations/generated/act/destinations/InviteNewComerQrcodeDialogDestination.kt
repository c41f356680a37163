/*
 * Registers the invite QR code dialog as a navigation destination with no arguments, shown in the
 * default dialog style, whose content renders InviteNewComerQrcodeDialog.
 */
package com.ramcosta.composedestinations.generated.act.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.task.screen.InviteNewComerQrcodeDialog
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public data object InviteNewComerQrcodeDialogDestination : BaseRoute(), DirectionDestinationSpec {
  override val baseRoute: String = "InviteNewComerQrcodeDialog"

  /**
   * With no arguments to append, the route is just the base route, so every navigation here
   * targets the same fixed string.
   */
  override val route: String = baseRoute

  override val style: DestinationStyle = DestinationStyle.Dialog.Default

  /**
   * Calling the object with no arguments returns the object itself as the Direction to navigate
   * to.
   */
  public operator fun invoke(): Direction = this

  @Composable
  override fun DestinationScope<Unit>.Content() {
    InviteNewComerQrcodeDialog(destinationsNavigator)
  }

  override fun toString(): String {
    return "InviteNewComerQrcodeDialogDestination"
  }
}
