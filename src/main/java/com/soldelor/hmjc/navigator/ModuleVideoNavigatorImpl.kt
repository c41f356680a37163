/*
 * Implements the video module's external navigator interface over a held NavController, and a
 * login request navigates to the login destination's route.
 */
package com.soldelor.hmjc.navigator

import androidx.navigation.NavController
import com.github.velvevel.video.router.navigator.ModuleVideoExternalNavigator
import com.ramcosta.composedestinations.generated.login.destinations.LoginScreenDestination

/**
 * module_video对外跳转来源
 */
class ModuleVideoNavigatorImpl(private val navController: NavController) :
    ModuleVideoExternalNavigator {
    /**
     * Each call pushes the login route onto the back stack.
     */
    override fun navigateToLoginScreen(videoId: String, chapterId: String) {
        //跳转到登录页
        navController.navigate(LoginScreenDestination.route)
    }
}
