/*
 * Shows the notice drawable as badge content inside a box, drawn into a fixed square size.
 */
package com.github.velvevel.mine.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.github.velvevel.mine.R

/**
 * With a null content description, accessibility services skip the icon; Fit keeps the drawable's
 * aspect ratio inside the square, so a non-square drawable leaves blank space on one side.
 */
internal val MineTabBadgeIcon: @Composable BoxScope.() -> Unit = {
    Image(
        painter = painterResource(R.drawable.mine_ic_notice),
        contentDescription = null,
        modifier = Modifier.size(21.24.dp),
        contentScale = ContentScale.Fit,
    )
}
