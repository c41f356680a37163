/*
 * Shows a "forgot password" screen in the login navigation graph, with a title and one "register"
 * button. The navigator is supplied by the destinations library. The button opens the registration
 * screen and removes this screen from the back stack, so the two screens replace each other
 * instead of piling up.
 */
package com.github.velvevel.login.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.github.velvevel.login.router.graph.LoginGraph
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.generated.login.destinations.FindPwdScreenDestination
import com.ramcosta.composedestinations.generated.login.destinations.RegisterScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * @Description: 忘记密码
 */
@Destination<LoginGraph>
@Composable
fun FindPwdScreen(navigator: DestinationsNavigator) {
    Scaffold { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text("忘记密码")
            Button(onClick = {
                navigator.navigate(RegisterScreenDestination) {
                    // With inclusive set, the FindPwd entry itself is popped too, so pressing back
                    // on Register does not come back here. Going FindPwd, then Register, then
                    // FindPwd leaves only one of the two screens on the stack.
                    popUpTo(FindPwdScreenDestination) {
                        inclusive = true
                    }
                }
            }) {
                Text("注册")
            }

        }
    }
}
