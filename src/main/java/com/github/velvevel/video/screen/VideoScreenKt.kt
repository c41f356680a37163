/*
 * Builds a draggable floating invite-task icon. InviteTaskFloatIcon passes its offset and
 * callbacks to DragView, which shows the image from lambda1 as its content. The caller keeps the
 * position: it supplies the offset and receives the new one through onDragEnd.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.github.velvevel.common.composables.DragView
import com.github.velvevel.video.R

private val lambda1: @Composable () -> Unit = @Composable {
    // ContentScale.Fit keeps the image's aspect ratio while fitting it inside the full-size
    // bounds.
    Image(
        painter = painterResource(id = R.drawable.video_ic_invite_task_float),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Fit
    )
}

/**
 * 邀请任务悬浮图标：可拖动，位置由调用方保存。
 */
@Composable
fun InviteTaskFloatIcon(
    offset: Offset,
    onClickIcon: () -> Unit,
    onDragEnd: (Offset) -> Unit,
) {
    // fillMaxSize lets the drag area take whatever bounds the caller places this composable in.
    DragView(
        modifier = Modifier.fillMaxSize(),
        dragOffset = offset,
        onDragEnd = onDragEnd,
        onClick = onClickIcon,
        content = lambda1
    )
}
