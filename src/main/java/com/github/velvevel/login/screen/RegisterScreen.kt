/*
 * Shows the registration screen in the login graph, with a title and one "forgot password" button
 * that replaces this screen with the FindPwd screen. The system back action is intercepted rather
 * than simply popping this entry. Instead, it unwinds the stack back to the login screen. Going
 * from Register to FindPwd and back again never stacks more than one of the two screens above the
 * login screen.
 */
package com.github.velvevel.login.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import com.github.velvevel.login.router.graph.LoginGraph
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.generated.login.destinations.FindPwdScreenDestination
import com.ramcosta.composedestinations.generated.login.destinations.LoginScreenDestination
import com.ramcosta.composedestinations.generated.login.destinations.RegisterScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * @Description: 注册
 */
@Destination<LoginGraph>
@Composable
fun RegisterScreen(navigator: DestinationsNavigator, navBackStackEntry: NavBackStackEntry) {
    val context = LocalContext.current

    // Back is handled as popBackStack(LoginScreenDestination, inclusive = false, saveState =
    // false). Every entry above Login is popped and Login stays on top, so back always returns to
    // login however the user reached this screen.
    BackHandler {
        navigator.popBackStack(
            LoginScreenDestination,
            false,
            false
        )
    }
    Scaffold { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = "注册")

            Button(onClick = {
                navigator.navigate(FindPwdScreenDestination) {
                    // This mirrors FindPwdScreen: the inclusive pop drops this Register entry
                    // before FindPwd is shown, so the two screens keep replacing each other.
                    popUpTo(RegisterScreenDestination) {
                        inclusive = true
                    }
                }
            }) {
                Text("忘记密码")
            }

        }
    }
}
