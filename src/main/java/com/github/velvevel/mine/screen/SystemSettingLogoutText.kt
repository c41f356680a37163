/*
 * Supplies the localized logout label for a row slot in white 14 sp text.
 */
package com.github.velvevel.mine.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.mine.R

/**
 * No font weight is set, so the text takes its weight from the current text style.
 */
internal val SystemSettingLogoutText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.mine_logout),
        color = color_ffffff,
        fontSize = 14.sp,

    )
}
