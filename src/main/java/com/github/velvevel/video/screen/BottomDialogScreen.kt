/*
 * Draws the drag handle of a bottom sheet: a grey 36×4dp pill centered in the ColumnScope
 * receiver, with 8dp of space above and below.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.github.velvevel.core.ui.theme.color_cccccc

/**
 * 底部弹窗页：导航图登记了它，但没有页面打开它，内容只有弹窗顶部的拖动条。
 */
@Composable
fun ColumnScope.BottomDialogScreen() {
    // The 2dp corner radius is half the 4dp height, so both ends are fully round.
    Box(
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(vertical = 8.dp)
            .size(width = 36.dp, height = 4.dp)
            .background(color_cccccc, RoundedCornerShape(2.dp))
    )
}
