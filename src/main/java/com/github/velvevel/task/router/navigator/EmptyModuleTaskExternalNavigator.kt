/*
 * Implements the task external navigator with a login navigation that does nothing.
 */
package com.github.velvevel.task.router.navigator

object EmptyModuleTaskExternalNavigator :ModuleTaskExternalNavigator{
    override fun navigateToLoginScreen() {
        //Empty
    }
}
