package com.github.velvevel.square.router.navigator

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency

@Composable
fun DependenciesContainerBuilder<*>.SquareDependencies(externalNavigator: ModuleSquareExternalNavigator) {
    // Registered as ModuleSquareExternalNavigator, so destinations requesting that interface
    // receive this instance.
    dependency(externalNavigator)
}
