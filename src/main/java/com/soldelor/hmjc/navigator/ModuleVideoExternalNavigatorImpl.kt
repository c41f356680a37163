/*
 * Supplies navigation dependencies to destinations. A navigator over the given NavController is
 * always registered. A second one is passed to VideoDependencies only when the current route
 * belongs to the video graph.
 */
package com.soldelor.hmjc.navigator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.github.velvevel.video.router.navigator.VideoDependencies
import com.ramcosta.composedestinations.generated.video.navgraphs.VideoNavGraph
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.ramcosta.composedestinations.utils.findDestination

@Composable
fun DependenciesContainerBuilder<*>.VideoExternalNavInclude(
    navController: NavController,
) {
    dependency(ModuleVideoNavigatorImpl(navController))

    //仅当当前页面属于视频导航图时才提供视频模块的依赖
    val isTargetGraph = remember(navBackStackEntry, VideoNavGraph) {
        // requireNotNull throws when the destination has no route, and a null lookup result means
        // the route is outside the video graph.
        VideoNavGraph.findDestination(requireNotNull(navBackStackEntry.destination.route)) != null
    }

    if (isTargetGraph) {
        val navigator = remember(navBackStackEntry) { ModuleVideoNavigatorImpl(navController) }
        VideoDependencies(navigator)
    }
}
