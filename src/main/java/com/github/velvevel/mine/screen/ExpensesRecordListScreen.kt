/*
 * Composable screen showing a paged list of expense records from an Orbit view model. Collected
 * state feeds a page scaffold and a pull-to-refresh lazy column, whose refresh and load-more
 * callbacks call back into the view model. Toast side effects are shown through ToasterUtil. An
 * effect copies the view model's loading flags into the swipe state.
 */
package com.github.velvevel.mine.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.composables.DefaultRefreshLazyColumn
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.mine.screen.contract.ExpensesRecordListEffect
import com.github.velvevel.mine.screen.vm.ExpensesRecordListVM
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.king.ultraswiperefresh.rememberUltraSwipeRefreshState
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

@Composable
fun ExpensesRecordListScreen(
    vm: ExpensesRecordListVM = viewModel(),
) {
    // Any change to the view model's state recomposes the screen, so every s.* read below sees the
    // latest values.
    val s by vm.collectAsState()
    // Side effects are one-time events kept apart from state, so a toast is not shown again on
    // recomposition.
    vm.collectSideEffect { eff ->
        when (eff) {
            is ExpensesRecordListEffect.Toast -> ToasterUtil.show(eff.text)
        }
    }

    // Remembered across recompositions, so indicator flags set by the swipe component persist
    // until the effect below syncs them.
    val ultraSwipeState: UltraSwipeRefreshState = rememberUltraSwipeRefreshState()
    // Mirror the refresh/load-more indicators whenever either loading flag changes
    LaunchedEffect(s.isRefreshing, s.isLoadingMore) {
        // Both indicators are synced together because the effect cannot tell which flag changed;
        // it also runs once on first composition.
        ultraSwipeState.isRefreshing = s.isRefreshing
        ultraSwipeState.isLoading = s.isLoadingMore
    }

    // Both the error retry and the empty retry call vm::firstLoad, so the same first load runs in
    // either case.
    PageScaffold(
        modifier = Modifier.fillMaxSize(),
        false,
        uiAction = s.uiAction,
        uiErrorRetry = vm::firstLoad,
        uiEmptyRetry = vm::firstLoad
    ) {
        // This is the same ultraSwipeState the effect above writes, so its indicators follow the
        // view model's flags. The scroll state comes from view-model state, not from local
        // composition.
        DefaultRefreshLazyColumn(
            modifier = Modifier.fillMaxSize(),
            refreshState = ultraSwipeState,
            lazyListState = s.lazyListState,
            list = s.list,
            onRefresh = vm::refresh,
            onLoadMore = vm::loadMore,
            hasMore = s.hasMore,
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 1.dp),
        ) {
            // No key is given, so rows are identified by their position in s.list.
            items(s.list) { item ->
                ExpensesRecordItem(
                    modifier = Modifier.fillMaxWidth(),
                    item = item
                )
            }
        }
    }
}
