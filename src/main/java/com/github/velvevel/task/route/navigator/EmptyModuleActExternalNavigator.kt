/*
 * Implements the act external navigator with a login navigation that does nothing.
 */
package com.github.velvevel.task.route.navigator

object EmptyModuleActExternalNavigator :ModuleActExternalNavigator{
    override fun navigateToLoginScreen() {
        //Empty
    }
}
