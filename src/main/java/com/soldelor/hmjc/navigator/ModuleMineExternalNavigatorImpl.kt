/*
 * Runs while a destination's dependencies are being built. It always registers a
 * ModuleMineNavigatorImpl. It then checks whether the current back stack entry's route lies in
 * VideoNavGraph, and only in that case hands a navigator to MineDependencies.
 */
package com.soldelor.hmjc.navigator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.github.velvevel.mine.router.navigator.MineDependencies
import com.ramcosta.composedestinations.generated.video.navgraphs.VideoNavGraph
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.ramcosta.composedestinations.utils.findDestination

@Composable
fun DependenciesContainerBuilder<*>.MineExternalNavInclude(
    navController: NavController
) {
    dependency(ModuleMineNavigatorImpl(navController))
    val dependenciesContainerBuilder = this
    val mineNavGraph = VideoNavGraph

    // The result is cached per back stack entry and graph. requireNotNull throws if the entry's
    // destination has no route.
    val shouldInclude = remember(navBackStackEntry, mineNavGraph) {
        mineNavGraph.findDestination(requireNotNull(navBackStackEntry.destination.route)) != null
    }

    if (shouldInclude) {
        // Keyed on the entry, so one instance survives recompositions of the same destination.
        val moduleMineExternalNavigator = remember(navBackStackEntry) {
            ModuleMineNavigatorImpl(navController)
        }

        MineDependencies(moduleMineExternalNavigator)
    }
}
