/*
 * Defines a row-scoped composable lambda that shows the localized video_to_login string as 14sp
 * text in Color_ffffff.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.github.velvevel.core.ui.theme.Color_ffffff
import com.github.velvevel.video.R

/**
 * The RowScope receiver means this can only be invoked inside a row's content slot, though the
 * body never uses the receiver.
 */
private val lambda1: @Composable RowScope.() -> Unit = @Composable {
    Text(
        text = stringResource(id = R.string.video_to_login),
        fontSize = 14.sp,
        color = Color_ffffff
    )
}
