/*
 * Defines the task navigation graph as a single object under the route "task/task".
 * TaskTabScreenDestination is both its only destination and its start route, and toString gives
 * the graph's plain name.
 */
package com.ramcosta.composedestinations.generated.task.navgraphs

import com.ramcosta.composedestinations.generated.task.destinations.TaskTabScreenDestination
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DirectionNavGraphSpec
import com.ramcosta.composedestinations.spec.TypedDestinationSpec
import com.ramcosta.composedestinations.spec.TypedRoute

/**
 * destinations used in the task navigation graph
 */
public object TaskNavGraph : BaseRoute(), DirectionNavGraphSpec {
  override val route: String = "task/task"

  override val defaultTransitions: DestinationStyle.Animated? = null

  override val startRoute: TypedRoute<Unit> = TaskTabScreenDestination

  /**
   * The graph lists only the start destination.
   */
  override val destinations: List<TypedDestinationSpec<*>> = listOf(
  TaskTabScreenDestination
  )

  override fun toString(): String = "TaskNavGraph"
}
