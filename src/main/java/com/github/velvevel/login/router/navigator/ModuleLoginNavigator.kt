/*
 * Registers the given external navigator in a Compose Destinations dependency container, making it
 * available to destinations built with that container.
 */
package com.github.velvevel.login.router.navigator

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency

@Composable
fun DependenciesContainerBuilder<*>.LoginDependencies(
    externalNavigator: ModuleLoginExternalNavigator
) {
    dependency(externalNavigator)
}
