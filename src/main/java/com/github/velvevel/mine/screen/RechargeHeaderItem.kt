/*
 * Shows the recharge header in a lazy list item, always passing 0.0.
 */
package com.github.velvevel.mine.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val RechargeHeaderItem: @Composable LazyItemScope.() -> Unit = {
    RechargeScreenHeader(0.0)
}
