/*
 * Registers a second destination that renders the same VideoTabScreen with the same four
 * dependencies as VideoTabScreenDestination, but under the route video/video/video_tab_screen. The
 * two objects are separate destinations, each reached by its own route string.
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

object VideoVideoTabScreenDestination : BaseRoute(), DirectionDestinationSpec {

    /**
     * The slashes are only characters in one literal string, and no segment here is read as an
     * argument.
     */
    override val baseRoute = "video/video/video_tab_screen"

    override val route: String = baseRoute

    /**
     * Invoking the object returns itself as the Direction, so no argument values are encoded into
     * the route.
     */
    operator fun invoke(): Direction = this

    override fun toString(): String = "VideoVideoTabScreenDestination"

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainer = buildDependencies()
        VideoTabScreen(
            outerNavigator = dependenciesContainer.require<OuterDestinationsNavigator>(),
            outerPagerState = dependenciesContainer.require<OuterPagerState>(),
            videoHomePagerState = dependenciesContainer.require<VideoHomePagerState>(),
            videoTabPagerState = dependenciesContainer.require<VideoTabPagerState>()
        )
    }
}
