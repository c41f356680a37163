/*
 * Shows a two-page balance detail screen: a title bar whose start icon navigates up, a tab strip,
 * and a horizontal pager whose pages are the order list and the expenses record list. The pager
 * state is the one source of truth. The tab strip reads the current page and the scroll offset
 * from it through snapshot flows, and tab clicks drive it back through coroutines.
 */
package com.github.velvevel.mine.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.github.velvevel.common.composables.TitleBar
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.composables.TextBoldPagerIndicator
import com.github.velvevel.core.ui.theme.ThemeColor
import com.github.velvevel.core.ui.theme.color.textColor333333
import com.github.velvevel.core.ui.theme.color.textColor666666
import com.github.velvevel.core.ui.theme.color_f8f8f8
import com.github.velvevel.mine.R
import com.lt.compose_views.util.toStableFlow
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import kotlinx.coroutines.launch

@Destination<RootGraph>
@Composable
fun BalanceDetailScreen(navigator: DestinationsNavigator) {
    // This scope lives as long as this composition, so a page animation started from a tab click
    // is cancelled when the screen leaves.
    val scope = rememberCoroutineScope()
    // The count of 2 must stay in step with the two tab labels and with the two branches in the
    // pager content.
    val pageState = rememberPagerState(pageCount = { 2 })
    // Label order follows page index: index 0 is orders and index 1 is expenses records.
    val tabs = listOf(R.string.mine_order, R.string.mine_expenses_record)
    PageScaffold(modifier = Modifier.fillMaxSize(), topBar = {
        TitleBar(
            title = stringResource(R.string.mine_balance_details), onClickStartIcon = {
                navigator.navigateUp()
            }
        )
    }) {
        // Applying the scaffold's inner padding keeps the tabs and pager below the title bar.
        Column(modifier = Modifier.fillMaxSize().padding(it)) {
            // The fractional page offset lets the indicator track a drag partway between tabs. The
            // current page picks which label gets the selected color and weight.
            TextBoldPagerIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(color = color_f8f8f8)
                    .clipToBounds(),
                texts = tabs.map {
                    stringResource(it)
                },
                offsetPercentWithSelectFlow = snapshotFlow { pageState.currentPageOffsetFraction }.toStableFlow(),
                selectIndexFlow = snapshotFlow { pageState.currentPage }.toStableFlow(),
                fontSize = 14.sp,
                selectFontSize = 14.sp,
                textColor = textColor666666,
                selectTextColor = textColor333333,
                selectIndicatorColor = ThemeColor,
                fontWeight = FontWeight.Normal,
                selectFontWeight = FontWeight.Medium,
                onIndicatorClick = { pageIndex ->
                    scope.launch {
                        // The scroll animation suspends, so it runs in a launched coroutine rather
                        // than in the click callback itself.
                        pageState.animateScrollToPage(pageIndex)
                    }
                }
            )

            HorizontalPager(
                state = pageState,
                modifier = Modifier.fillMaxSize(),
                key = { index ->
                    "BalanceDetailScreen-$index"
                }
            ) { index ->
                if (index == 0) {
                    // Page 0 shows the orders. With the page count fixed at 2, the else branch
                    // only ever gets index 1.
                    OrderListScreen()
                } else {
                    ExpensesRecordListScreen()
                }
            }
        }
    }
}
