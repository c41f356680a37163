package com.github.velvevel.square.router.navigator

/**
 * Navigation out of the square module; an implementation is registered through SquareDependencies.
 */
interface ModuleSquareExternalNavigator {
    /**
     * 跳转到登录页
     */
    fun navigateToLoginScreen()
}
