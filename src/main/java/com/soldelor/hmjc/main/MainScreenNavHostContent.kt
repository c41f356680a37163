/*
 * Registers the dependencies and external navigation bindings that screens inside the tab NavHost
 * need. The caller supplies the outer NavController, the outer navigator, the pager states and the
 * inner NavHostController. Content is then called with the NavHost's dependencies container
 * builder, and it registers each value there.
 */
package com.soldelor.hmjc.main

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.soldelor.hmjc.navigator.ActExternalNavInclude
import com.soldelor.hmjc.navigator.LoginExternalNavInclude
import com.soldelor.hmjc.navigator.MineExternalNavInclude
import com.soldelor.hmjc.navigator.SquareExternalNavInclude
import com.soldelor.hmjc.navigator.TaskExternalNavInclude
import com.soldelor.hmjc.navigator.VideoExternalNavInclude
import com.github.velvevel.core.route.graph.OuterDestinationsNavigator
import com.github.velvevel.core.route.graph.OuterNavController
import com.github.velvevel.core.route.graph.OuterPagerState
import com.github.velvevel.core.route.graph.VideoHomePagerState
import com.github.velvevel.core.route.graph.VideoTabPagerState
import com.lt.compose_views.compose_pager.ComposePagerState
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.dependency

internal class MainScreenNavHostContent(
    private val outerNavController: NavController,
    private val outNavigator: DestinationsNavigator,
    private val outerPagerState: ComposePagerState,
    private val videoHomePagerState: VideoHomePagerState,
    private val tabPagerState: PagerState,
    private val navController: NavHostController
) {
    @Composable
    fun Content(dependenciesContainerBuilder: DependenciesContainerBuilder<*>) {
        // Dependencies are matched by type. Wrapping the outer NavController, the navigator and
        // the pager states in their own classes keeps them distinct from a destination's own
        // NavController or pager state.
        dependenciesContainerBuilder.run {
            dependency(OuterNavController(outerNavController))   //外层NavController
            dependency(OuterDestinationsNavigator(outNavigator))    //外层DestinationsNavigator
            dependency(OuterPagerState(outerPagerState))    //外层的pagerState
            // This one is registered without a wrapper, so destinations look it up directly by its
            // VideoHomePagerState type.
            dependency(videoHomePagerState) //刷剧榜单的pagerState
            dependency(VideoTabPagerState(tabPagerState))   //刷剧选集的pagerState
            // Each module's external navigation is bound to the outer navController: every screen it
            // opens (login, video detail, welfare) lives in the outer graph, not among the tabs.
            LoginExternalNavInclude(outerNavController)
            VideoExternalNavInclude(outerNavController)
            MineExternalNavInclude(outerNavController)
            ActExternalNavInclude(outerNavController)
            SquareExternalNavInclude(outerNavController)
            TaskExternalNavInclude(outerNavController)
        }
    }
}
