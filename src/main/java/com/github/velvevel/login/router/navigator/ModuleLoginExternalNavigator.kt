package com.github.velvevel.login.router.navigator

/**
 * Interface for handling navigation to the main screen of a module.
 *
 * Implementations of this interface provide the necessary functionality
 * to navigate to a predefined main screen within the application's module.
 */
interface ModuleLoginExternalNavigator {
    /**
     * Takes no arguments, so the implementation alone chooses the destination.
     */
    fun navigateToMainScreen()
}
