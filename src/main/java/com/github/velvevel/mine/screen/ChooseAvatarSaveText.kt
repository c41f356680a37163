/*
 * Supplies the save label for a row slot, reading its text from the module's string resources so
 * it follows the device language.
 */
package com.github.velvevel.mine.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.mine.R

/**
 * Normal weight is set explicitly here, so a heavier default text style cannot change it.
 */
internal val ChooseAvatarSaveText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.mine_save),
        color = color_ffffff,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
    )
}
