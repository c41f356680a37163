/*
 * Picks the screen for a pager page from the page index it is given.
 */
package com.github.velvevel.mine.screen

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

internal val BalanceDetailPagerContent: @Composable PagerScope.(Int) -> Unit = { page ->
    when (page) {
        0 -> OrderListScreen()
        // Indices above 1 match no branch, so those pages draw nothing.
        1 -> ExpensesRecordListScreen()
    }
}
