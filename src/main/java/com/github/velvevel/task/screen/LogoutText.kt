/*
 * Shows the fixed logout label as a Material 3 text inside a row, using the theme's default style.
 */
package com.github.velvevel.task.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.LogoutText() {
    Text(
        text = "退出登录"
    )
}
