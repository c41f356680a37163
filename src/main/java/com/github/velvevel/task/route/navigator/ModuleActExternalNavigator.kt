/*
 * Declares the one outward navigation, to the login screen, that an act navigator implementation
 * must provide.
 */
package com.github.velvevel.task.route.navigator

/**
 * act模块外部导航
 */
interface ModuleActExternalNavigator {

    fun navigateToLoginScreen()
}
