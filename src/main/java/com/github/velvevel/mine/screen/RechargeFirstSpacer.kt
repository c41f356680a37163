/*
 * Gives a lazy list item that is only a 14 dp tall gap with no width of its own.
 */
package com.github.velvevel.mine.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Same height as the last spacer, so changing only one makes the two gaps differ.
 */
internal val RechargeFirstSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(14.dp))
}
