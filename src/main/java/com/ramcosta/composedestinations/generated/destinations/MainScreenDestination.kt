/*
 * Defines the "MainScreen" destination, which takes no arguments, and draws MainScreen when it is
 * shown. Content takes the nav controller and navigator from its DestinationScope. It also gets
 * three pager states from the scope's dependency container, so each one must be placed there
 * before this screen opens.
 */
package com.ramcosta.composedestinations.generated.destinations

import androidx.compose.runtime.Composable
import com.soldelor.hmjc.main.MainScreen
import com.github.velvevel.core.route.graph.OuterPagerState
import com.github.velvevel.core.route.graph.VideoHomePagerState
import com.github.velvevel.core.route.graph.VideoTabPagerState
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

object MainScreenDestination : BaseRoute(), DirectionDestinationSpec {

    /**
     * Returns the object itself as a Direction, since navigating here needs no arguments.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "MainScreen"

    /**
     * The route is the same as baseRoute because there are no arguments to add to it.
     */
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The container built here provides the pager states that require looks up below.
        val dependenciesContainer = buildDependencies()
        val navController = navController
        val destinationsNavigator = destinationsNavigator

        MainScreen(
            outerNavController = navController,
            outNavigator = destinationsNavigator,
            videoHomePagerState = dependenciesContainer.require<VideoHomePagerState>(),
            videoTabPagerState = dependenciesContainer.require<VideoTabPagerState>(),
            outerPagerState = dependenciesContainer.require<OuterPagerState>(),
        )
    }

    override fun toString() = "MainScreenDestination"
}
