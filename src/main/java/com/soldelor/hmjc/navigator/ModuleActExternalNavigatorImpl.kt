/*
 * Adapts the task module's navigator interface to the app NavController, so that module can open
 * the login screen without depending on it.
 */
package com.soldelor.hmjc.navigator

import androidx.navigation.NavController

import com.github.velvevel.task.route.navigator.ModuleActExternalNavigator
import com.ramcosta.composedestinations.generated.login.destinations.LoginScreenDestination

class ModuleActExternalNavigatorImpl(
    private val navController: NavController
) : ModuleActExternalNavigator {
    override fun navigateToLoginScreen() {
        // Navigates by the generated route string, so the login destination must be part of this
        // controller's graph or navigate throws.
        navController.navigate(LoginScreenDestination.route)
    }
}
