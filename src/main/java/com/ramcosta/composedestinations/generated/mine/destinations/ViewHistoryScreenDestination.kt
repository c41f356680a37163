package com.ramcosta.composedestinations.generated.mine.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.mine.router.navigator.ModuleMineExternalNavigator
import com.github.velvevel.mine.screen.ViewHistoryScreen
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public object ViewHistoryScreenDestination : BaseRoute(), DirectionDestinationSpec {
  override val baseRoute: String = "mine/view_history_screen"

  override val route: String = baseRoute

  /**
   * The destination object itself is the Direction, because there are no arguments to carry.
   */
  public operator fun invoke(): Direction = this

  @Composable
  override fun Content(scope: DestinationScope<Unit>) {
    // The external navigator is supplied through the destination's dependencies container
    val dependencies = scope.buildDependencies()
    // The cast throws ClassCastException if buildDependencies returns any other container type,
    // and the navigator is looked up by its class.
    ViewHistoryScreen(
        scope.destinationsNavigator,
        (dependencies as DestinationDependenciesContainerImpl)
            .require(ModuleMineExternalNavigator::class, false))
  }

  override fun toString(): String = "ViewHistoryScreenDestination"
}
