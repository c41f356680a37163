package com.ramcosta.composedestinations.generated.video.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.core.route.graph.OuterDestinationsNavigator
import com.github.velvevel.core.route.graph.OuterPagerState
import com.github.velvevel.core.route.graph.VideoHomePagerState
import com.github.velvevel.core.route.graph.VideoTabPagerState
import com.github.velvevel.video.screen.VideoTabScreen
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

object VideoVideoTabScreenDestination : BaseRoute(), DirectionDestinationSpec {

    /**
     * This path-style route keeps it distinct from VideoTabScreenDestination, which renders the
     * same VideoTabScreen under "VideoTabScreen".
     */
    override val baseRoute = "video/video/video_tab_screen"

    override val route: String = baseRoute

    operator fun invoke(): Direction = this

    override fun toString(): String = "VideoVideoTabScreenDestination"

    @Composable
    override fun Content(scope: DestinationScope<Unit>) {
        // The cast throws ClassCastException if buildDependencies returns another container type.
        val dependenciesContainer = scope.buildDependencies() as DestinationDependenciesContainerImpl
        // The same four dependencies as VideoTabScreenDestination must be provided here too.
        VideoTabScreen(
            destinationsNavigator = dependenciesContainer.require(OuterDestinationsNavigator::class, false),
            outerPagerState = dependenciesContainer.require(OuterPagerState::class, false),
            videoHomePagerState = dependenciesContainer.require(VideoHomePagerState::class, false),
            videoTabPagerState = dependenciesContainer.require(VideoTabPagerState::class, false)
        )
    }
}
