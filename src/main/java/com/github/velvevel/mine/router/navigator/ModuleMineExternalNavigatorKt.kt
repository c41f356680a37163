/*
 * Adds a caller-supplied ModuleMineExternalNavigator to a Compose Destinations dependency
 * container, so destinations built with that container can receive it by its type.
 */
@file:JvmName("ModuleMineExternalNavigatorKt")

package com.github.velvevel.mine.router.navigator

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency

@Composable
fun DependenciesContainerBuilder<*>.MineDependencies(externalNavigator: ModuleMineExternalNavigator) {
    dependency(externalNavigator)
}
