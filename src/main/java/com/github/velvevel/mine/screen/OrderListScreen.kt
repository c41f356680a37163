/*
 * Renders an order list from the state in OrderListVM and shows each toast side effect as it
 * arrives. The screen reads VM state through collectAsState and copies its two loading flags into
 * a swipe-refresh state that lives in this composition. Pull-to-refresh and load-more gestures
 * call back into the VM. Error and empty retries both restart through firstLoad.
 */
package com.github.velvevel.mine.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.github.velvevel.core.composables.DefaultRefreshLazyColumn
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.mine.screen.contract.OrderListEffect
import com.github.velvevel.mine.screen.vm.OrderListVM
import com.king.ultraswiperefresh.rememberUltraSwipeRefreshState
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

@Composable
fun OrderListScreen(vm: OrderListVM = viewModel()) {
    // Reading vmState.value inside the composables below subscribes them, so each new VM state
    // causes a recomposition.
    val vmState = vm.collectAsState()
    // Side effects are handled here, apart from the rendered state, so each Toast is shown once
    // rather than on every recomposition.
    vm.collectSideEffect { effect ->
        when (effect) {
            is OrderListEffect.Toast -> ToasterUtil.show(effect.text)
        }
    }
    // The swipe state is remembered in this composition and kept apart from the VM flags, so its
    // indicators are synced by hand below once the VM reports a change.
    val refreshState = rememberUltraSwipeRefreshState()
    // Mirror the refresh and load-more indicators whenever either loading flag changes
    LaunchedEffect(vmState.value.isRefreshing, vmState.value.isLoadingMore) {
        refreshState.isRefreshing = vmState.value.isRefreshing
        refreshState.isLoading = vmState.value.isLoadingMore
    }

    // Both retry paths call firstLoad rather than refresh, so recovery goes back through the
    // initial load.
    PageScaffold(
        modifier = Modifier.fillMaxSize(),
        uiAction = vmState.value.uiAction,
        uiErrorRetry = { vm.firstLoad() },
        uiEmptyRetry = { vm.firstLoad() }
    ) {
        DefaultRefreshLazyColumn(
            modifier = Modifier.fillMaxSize(),
            refreshState = refreshState,
            lazyListState = vmState.value.lazyListState,
            list = vmState.value.list,
            onRefresh = { vm.refresh() },
            onLoadMore = { vm.loadMore() },
            hasMore = vmState.value.hasMore,
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 1.dp)
        ) {
            // The rows use the same list that is passed as list above, drawing one OrderCard for
            // each item.
            items(vmState.value.list) { item ->
                OrderCard(item)
            }
        }
    }
}
