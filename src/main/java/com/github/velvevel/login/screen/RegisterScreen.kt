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
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.generated.login.destinations.FindPwdScreenDestination
import com.ramcosta.composedestinations.generated.login.destinations.RegisterScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * @Description: 注册
 */
@Destination<LoginNavGraph>
@Composable
fun RegisterScreen(navigator: DestinationsNavigator) {

    Scaffold { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Button(onClick = {
                navigator.navigate(FindPwdScreenDestination) {
                    // This mirrors FindPwdScreen. Register is removed, so Back from the
                    // forgot-password screen goes to whatever was beneath Register.
                    popUpTo(RegisterScreenDestination) {
                        // Without inclusive, Register would remain under the forgot-password
                        // screen and the two could stack on each other.
                        inclusive = true
                    }
                }
            }) {
                Text("忘记密码")
            }

        }
    }
}
