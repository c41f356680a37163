/*
 * Defines a row-scoped lambda that draws the video_ic_search drawable as a 20dp icon tinted
 * Color_999999.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.github.velvevel.core.ui.theme.Color_999999
import com.github.velvevel.video.R

/**
 * contentDescription is null, so accessibility services treat the icon as decorative and skip it.
 */
private val lambda1: @Composable RowScope.() -> Unit = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.video_ic_search),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = Color_999999,
    )
}
