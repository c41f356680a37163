/*
 * Implements ModuleLoginExternalNavigator as a singleton whose navigateToMainScreen call does
 * nothing.
 */
package com.github.velvevel.login.router.navigator

object  EmptyModuleLoginExternalNavigator: ModuleLoginExternalNavigator {
    override fun navigateToMainScreen() {
        // 空实现
    }
}
