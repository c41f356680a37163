/*
 * Holds one immutable snapshot of the recharge record list screen. It carries its paging flags and
 * the list's scroll state, and is replaced through copy on each change.
 */
package com.github.velvevel.mine.screen.contract

import androidx.compose.foundation.lazy.LazyListState
import com.github.velvevel.core.entity.mine.RechargeRecordInfo
import com.github.velvevel.core.rxhttp.bean.PageInfo
import com.github.velvevel.core.viewmodel.UiAction
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * copy() keeps the same LazyListState instance, so the scroll position carries across state
 * updates. A fresh one is created only when no value is passed.
 */
data class OrderListState(
    val uiAction: UiAction = UiAction.showLoadingPage(),
    val page: Int = PageInfo.START_PAGE,
    val hasMore: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val list: PersistentList<RechargeRecordInfo> = persistentListOf(),
    val lazyListState: LazyListState = LazyListState()
)
