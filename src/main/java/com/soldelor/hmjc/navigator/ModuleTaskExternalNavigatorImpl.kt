/*
 * Gives the task module a login-screen navigator. ModuleTaskExternalNavigatorImpl navigates to
 * LoginScreenDestination's route. TaskExternalNavInclude registers one instance as a destination
 * dependency, then, only for routes found in TaskNavGraph, remembers another per back stack entry
 * and passes it to TaskDependencies.
 */
package com.soldelor.hmjc.navigator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.github.velvevel.task.router.navigator.ModuleTaskExternalNavigator
import com.github.velvevel.task.router.navigator.TaskDependencies
import com.ramcosta.composedestinations.generated.login.destinations.LoginScreenDestination
import com.ramcosta.composedestinations.generated.task.navgraphs.TaskNavGraph
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.ramcosta.composedestinations.utils.findDestination

/**
 * ModuleTaskExternalNavigatorImpl 模块任务界面导航接口的具体实现
 */
internal class ModuleTaskExternalNavigatorImpl(private val navController: NavController) :
    ModuleTaskExternalNavigator {

    override fun navigateToLoginScreen() {
        // Pushes the login route onto the back stack with default navigation options.
        navController.navigate(LoginScreenDestination.route)
    }
}


@Composable
fun DependenciesContainerBuilder<*>.TaskExternalNavInclude(
    navController: NavController
) {
    dependency(ModuleTaskExternalNavigatorImpl(navController))
    val dependenciesContainerBuilder = this
    val mineNavGraph = TaskNavGraph

    // Recomputed only when the back stack entry changes. A destination without a route makes
    // requireNotNull throw.
    val shouldInclude = remember(navBackStackEntry, mineNavGraph) {
        mineNavGraph.findDestination(requireNotNull(navBackStackEntry.destination.route)) != null
    }

    if (shouldInclude) {
        val taskExternalNavigator = remember(navBackStackEntry) {
            ModuleTaskExternalNavigatorImpl(navController)
        }

        TaskDependencies(taskExternalNavigator)
    }
}
