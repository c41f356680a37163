/*
 * Registers an argument-free destination that shows the nickname-update screen with the
 * SlideEnterAnim style. The object acts as its own Direction, and its Content passes the scope's
 * navigator into the screen.
 */
package com.ramcosta.composedestinations.generated.mine.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.core.route.anim.SlideEnterAnim
import com.github.velvevel.mine.screen.UpdateNickNameScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public object UpdateNickNameScreenDestination : BaseRoute(), DirectionDestinationSpec {
  override val baseRoute: String = "UpdateNickNameScreen"

  /**
   * With no arguments the route has no placeholders, so it is just the base route string.
   */
  override val route: String = baseRoute

  public override val style: DestinationStyle = SlideEnterAnim

  /**
   * A spec without arguments is already a complete Direction, so invoking it returns the object
   * itself.
   */
  public operator fun invoke(): Direction = this

  @Composable
  override fun DestinationScope<Unit>.Content() {
    UpdateNickNameScreen(
        destinationsNavigator)
  }

  override fun toString(): String = "UpdateNickNameScreenDestination"
}
