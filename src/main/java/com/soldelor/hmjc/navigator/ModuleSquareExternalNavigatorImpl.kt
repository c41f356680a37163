/*
 * Lets the square module reach the login screen. ModuleSquareExternalNavigatorImpl maps the
 * request to LoginScreenDestination's route. SquareExternalNavInclude registers one instance as a
 * destination dependency and, when the current route belongs to SquareNavGraph, passes a
 * remembered instance to SquareDependencies.
 */
package com.soldelor.hmjc.navigator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.github.velvevel.square.router.navigator.ModuleSquareExternalNavigator
import com.github.velvevel.square.router.navigator.SquareDependencies
import com.ramcosta.composedestinations.generated.login.destinations.LoginScreenDestination
import com.ramcosta.composedestinations.generated.square.navgraphs.SquareNavGraph
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.ramcosta.composedestinations.utils.findDestination

/**
 * ModuleSquareExternalNavigatorImpl 模块广场导航接口的具体实现
 */

internal class ModuleSquareExternalNavigatorImpl(private val navController: NavController) :
    ModuleSquareExternalNavigator {

    override fun navigateToLoginScreen() {
        navController.navigate(LoginScreenDestination.route)
    }
}

@Composable
fun DependenciesContainerBuilder<*>.SquareExternalNavInclude(
    navController: NavController
) {
    // Registered unconditionally, so every destination built with this builder can look the
    // navigator up by type.
    dependency(ModuleSquareExternalNavigatorImpl(navController))
    val dependenciesContainerBuilder = this
    val mineNavGraph = SquareNavGraph

    val shouldInclude = remember(navBackStackEntry, mineNavGraph) {
        // A route found in SquareNavGraph yields true. A route from another graph yields false,
        // and SquareDependencies is skipped. A null route throws.
        mineNavGraph.findDestination(requireNotNull(navBackStackEntry.destination.route)) != null
    }

    if (shouldInclude) {
        val squareExternalNavigator = remember(navBackStackEntry) {
            ModuleSquareExternalNavigatorImpl(navController)
        }

        SquareDependencies(squareExternalNavigator)
    }
}
