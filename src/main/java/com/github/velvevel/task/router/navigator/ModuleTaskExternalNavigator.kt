/*
 * Declares the one outward navigation, to the login screen, that a task navigator implementation
 * must provide.
 */
package com.github.velvevel.task.router.navigator

/**
 * task模块外部导航
 */
interface ModuleTaskExternalNavigator {

    fun navigateToLoginScreen()
}
