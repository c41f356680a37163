/*
 * Supplies the task module's navigator to Compose Destinations in two ways: as a dependency for
 * every destination, and wrapped in ActDependencies for destinations inside the video graph. Both
 * wrap the same NavController.
 */
package com.soldelor.hmjc.navigator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController

import com.github.velvevel.task.route.navigator.ActDependencies
import com.ramcosta.composedestinations.generated.video.navgraphs.VideoNavGraph
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.ramcosta.composedestinations.navigation.navGraph

@Composable
fun DependenciesContainerBuilder<*>.ActExternalNavInclude(navController: NavController) {
    // Not remembered, so each recomposition of this builder creates a new navigator instance.
    dependency(ModuleActExternalNavigatorImpl(navController))

    // Only destinations inside the video graph get the module's own dependencies
    navGraph(VideoNavGraph) {
        // Keyed on navBackStackEntry, so one instance is kept per back stack entry and rebuilt
        // when the entry differs.
        ActDependencies(remember(navBackStackEntry) {
            ModuleActExternalNavigatorImpl(navController)
        })
    }
}
