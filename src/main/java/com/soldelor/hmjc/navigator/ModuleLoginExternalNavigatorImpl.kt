/*
 * Adapts the login module's navigator interface to the app NavController, so login can reach the
 * main screen without depending on it.
 */
package com.soldelor.hmjc.navigator

import androidx.navigation.NavController

import com.github.velvevel.login.router.navigator.ModuleLoginExternalNavigator
import com.ramcosta.composedestinations.generated.destinations.MainScreenDestination

class ModuleLoginExternalNavigatorImpl(
    private val navController: NavController
) : ModuleLoginExternalNavigator {
    override fun navigateToMainScreen() {
        // Uses the generated main-screen route; the destination must exist in this controller's
        // graph for the call to succeed.
        navController.navigate(MainScreenDestination.route)
    }
}
