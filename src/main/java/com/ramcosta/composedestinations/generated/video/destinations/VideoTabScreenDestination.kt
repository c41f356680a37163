/*
 * Registers a navigation destination with no arguments whose route is the plain string
 * VideoTabScreen and whose content renders VideoTabScreen. Instead of taking values from
 * navigation, the content pulls an outer navigator and three pager states from the scope's
 * dependency container, so the host must supply all four.
 */
package com.ramcosta.composedestinations.generated.video.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.core.route.graph.OuterDestinationsNavigator
import com.github.velvevel.core.route.graph.OuterPagerState
import com.github.velvevel.core.route.graph.VideoHomePagerState
import com.github.velvevel.core.route.graph.VideoTabPagerState
import com.github.velvevel.video.screen.VideoTabScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

object VideoTabScreenDestination : BaseRoute(), DirectionDestinationSpec {

    override val baseRoute = "VideoTabScreen"

    override val route: String = baseRoute

    operator fun invoke(): Direction = this

    override fun toString(): String = "VideoTabScreenDestination"

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Each require call looks up one value by its type and fails if the container has none, so
        // every one of the four types must be registered before this content composes.
        val dependenciesContainer = buildDependencies()
        VideoTabScreen(
            outerNavigator = dependenciesContainer.require<OuterDestinationsNavigator>(),
            outerPagerState = dependenciesContainer.require<OuterPagerState>(),
            videoHomePagerState = dependenciesContainer.require<VideoHomePagerState>(),
            videoTabPagerState = dependenciesContainer.require<VideoTabPagerState>()
        )
    }
}
