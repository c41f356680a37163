/*
 * Defines the square navigation graph as a single object registered under the route
 * "square/square". It has one destination, SquareSquareTabScreenDestination, which is also its
 * start route.
 */
package com.ramcosta.composedestinations.generated.square.navgraphs

import com.ramcosta.composedestinations.generated.square.destinations.SquareSquareTabScreenDestination
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DirectionNavGraphSpec
import com.ramcosta.composedestinations.spec.TypedDestinationSpec
import com.ramcosta.composedestinations.spec.TypedRoute

/**
 * destinations used in the square navigation graph
 */
public object SquareNavGraph : BaseRoute(), DirectionNavGraphSpec {
  override val route: String = "square/square"

  override val defaultTransitions: DestinationStyle.Animated? = null

  /**
   * The Unit type argument means the start destination takes no navigation arguments. The same
   * object also appears in the destinations list below.
   */
  override val startRoute: TypedRoute<Unit> = SquareSquareTabScreenDestination

  override val destinations: List<TypedDestinationSpec<*>> = listOf(
  SquareSquareTabScreenDestination
  )

  override fun toString(): String = "SquareNavGraph"
}
