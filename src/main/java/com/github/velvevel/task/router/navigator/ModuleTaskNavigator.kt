/*
 * Composable extension that registers the given task external navigator in a Compose Destinations
 * dependency container, so destinations can receive it injected by type.
 */
package com.github.velvevel.task.router.navigator

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency

@Composable
fun DependenciesContainerBuilder<*>.TaskDependencies(externalNavigator: ModuleTaskExternalNavigator) {
    dependency(externalNavigator)
}
