/*
 * Composable extension that registers the given act external navigator in a Compose Destinations
 * dependency container, so destinations can receive it injected.
 */
package com.github.velvevel.task.route.navigator

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency

@Composable
fun DependenciesContainerBuilder<*>.ActDependencies(externalNavigator: ModuleActExternalNavigator) {
    dependency(externalNavigator)
}
