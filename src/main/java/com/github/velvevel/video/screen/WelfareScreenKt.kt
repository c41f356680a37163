package com.github.velvevel.video.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.github.velvevel.core.composables.DefaultRefreshLoadingView
import com.github.velvevel.core.ui.theme.color.TextColor333333
import com.github.velvevel.video.R
import com.king.ultraswiperefresh.UltraSwipeRefreshState

/**
 * Default refresh header with no modifier, unlike the 86dp status-bar version on the rank screen.
 */
private val lambda1: @Composable UltraSwipeRefreshState.() -> Unit = @Composable {
    DefaultRefreshLoadingView()
}

/**
 * The "go to withdrawal" button's label. The padding is on the Text itself, which grows the label by 36dp in width
 * and 16dp in height.
 */
internal val goToCashOutLabel: @Composable RowScope.() -> Unit = @Composable {
    Text(
        stringResource(R.string.video_go_to_cash_out),
        modifier = Modifier.padding(horizontal = 18.dp, vertical = 8.dp),
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        color = TextColor333333,
    )
}
