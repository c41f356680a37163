/*
 * Defines the argument-free destination for the viewing-history screen at the
 * mine/view_history_screen route, usable directly as its own Direction. When shown, Content builds
 * the destination's dependencies and hands a ModuleMineExternalNavigator to the screen next to the
 * in-module navigator.
 */
package com.ramcosta.composedestinations.generated.mine.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.mine.router.navigator.ModuleMineExternalNavigator
import com.github.velvevel.mine.screen.ViewHistoryScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public object ViewHistoryScreenDestination : BaseRoute(), DirectionDestinationSpec {
  override val baseRoute: String = "mine/view_history_screen"

  override val route: String = baseRoute

  public operator fun invoke(): Direction = this

  /**
   * This screen renders only when a ModuleMineExternalNavigator has been registered among the
   * destination's dependencies, since require returns a non-null instance of that type.
   */
  @Composable
  override fun DestinationScope<Unit>.Content() {
    // The external navigator is supplied through the destination's dependencies container
    val dependencies = buildDependencies()
    // The navigator is looked up by its class.
    ViewHistoryScreen(
        destinationsNavigator,
        dependencies.require<ModuleMineExternalNavigator>())
  }

  override fun toString(): String = "ViewHistoryScreenDestination"
}
