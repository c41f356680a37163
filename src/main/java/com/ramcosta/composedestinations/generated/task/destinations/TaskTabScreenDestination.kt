/*
 * Turns the TaskTabScreen composable into a destination object that takes no arguments. Its route
 * is the fixed base route, and Content draws the screen.
 */
package com.ramcosta.composedestinations.generated.task.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.task.screen.TaskTabScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

/**
 * Generated destination for function:
 * [com.github.velvevel.task.screen.TaskTabScreen]
 *
 */
public object TaskTabScreenDestination : BaseRoute(), DirectionDestinationSpec {
  override val baseRoute: String = "task/task_tab_screen"

  /**
   * With no arguments to add, the full route is just the base route.
   */
  override val route: String = baseRoute

  @Composable
  override fun DestinationScope<Unit>.Content() {
    TaskTabScreen()
  }

  /**
   * Calling TaskTabScreenDestination() returns the object itself as the Direction to navigate to.
   */
  public operator fun invoke(): Direction = this

  override fun toString(): String = "TaskTabScreenDestination"
}
