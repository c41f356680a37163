/*
 * Defines a second host graph that holds the four tab screens and starts at the video tab. Its
 * default is NoTransitions, so switching between these screens swaps content without animation.
 * MineTabScreenDestination sits here and is also the start screen of MineNavGraph.
 */
package com.ramcosta.composedestinations.generated.navgraphs

import com.ramcosta.composedestinations.animations.NavHostAnimatedDestinationStyle
import com.ramcosta.composedestinations.animations.defaults.NoTransitions
import com.ramcosta.composedestinations.generated.mine.destinations.MineTabScreenDestination
import com.ramcosta.composedestinations.generated.square.destinations.SquareTabScreenDestination
import com.ramcosta.composedestinations.generated.task.destinations.TaskTabScreenDestination
import com.ramcosta.composedestinations.generated.video.destinations.VideoTabScreenDestination
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionNavHostGraphSpec
import com.ramcosta.composedestinations.spec.TypedDestinationSpec
import com.ramcosta.composedestinations.spec.TypedRoute

public object TabNavGraph : BaseRoute(), DirectionNavHostGraphSpec {

    override val route: String = "tab_route"

    /**
     * The video tab opens first. startRoute and defaultStartDirection must name the same screen to
     * keep the initial tab consistent.
     */
    override val startRoute: TypedRoute<Unit> = VideoTabScreenDestination

    override val defaultStartDirection: Direction = VideoTabScreenDestination

    /**
     * The list is rebuilt on each read. A tab screen must appear here to belong to this host
     * graph.
     */
    override val destinations: List<TypedDestinationSpec<*>>
        get() = listOf(
            VideoTabScreenDestination,
            SquareTabScreenDestination,
            TaskTabScreenDestination,
            MineTabScreenDestination
        )

    override val defaultTransitions: NavHostAnimatedDestinationStyle =
        NoTransitions

    override fun toString(): String = "TabNavGraph"
}
