/*
 * Wraps a destination so its content renders only when the saved login flag is true. Otherwise
 * nothing is drawn, and the wrapper navigates to a login route instead.
 */
package com.soldelor.hmjc.router.wrapper

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.blankj.utilcode.util.SPUtils
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.wrapper.DestinationWrapper

/**
 * 解决跨module拦截登录问题
 */
object LoginWrapper : DestinationWrapper {
    @Composable
    override fun <T> DestinationScope<T>.Wrap(
        screenContent: @Composable (() -> Unit)
    ) {
        // Read from SharedPreferences on every recomposition, and false when the key is missing.
        val isLogin: Boolean = SPUtils.getInstance().getBoolean("isLogin", false)

        if (isLogin) {
            screenContent()
        } else {
            // The Unit key launches the navigation once while this branch stays composed, not on
            // each recomposition.
            LaunchedEffect(Unit) {
                navController.navigate("LoginScreen/id=123456")
            }
        }
    }
}
