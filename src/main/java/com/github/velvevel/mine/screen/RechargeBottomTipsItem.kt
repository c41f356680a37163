/*
 * Places the recharge tips block in a lazy list item with empty tips text.
 */
package com.github.velvevel.mine.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val RechargeBottomTipsItem: @Composable LazyItemScope.() -> Unit = {
    RechargeBottomTips(
        payTips = "",
    )
}
