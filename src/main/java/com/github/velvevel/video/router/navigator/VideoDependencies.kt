package com.github.velvevel.video.router.navigator

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency

@Composable
fun DependenciesContainerBuilder<*>.VideoDependencies(externalNavigator: ModuleVideoExternalNavigator) {
    // Registered as ModuleVideoExternalNavigator, so destinations requesting that interface receive
    // this instance.
    dependency(externalNavigator)
}
