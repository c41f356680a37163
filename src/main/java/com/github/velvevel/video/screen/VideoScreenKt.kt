package com.github.velvevel.video.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.github.velvevel.video.R

/**
 * Fills whatever size the caller gives it. ContentScale.Fit keeps the aspect ratio, so empty space
 * can be left around the image.
 */
private val lambda1: @Composable () -> Unit = @Composable {
    Image(
        painter = painterResource(id = R.drawable.video_ic_invite_task_float),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Fit
    )
}
