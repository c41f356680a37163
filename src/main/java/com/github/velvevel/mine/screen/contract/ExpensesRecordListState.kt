/*
 * State for a paged expenses-record list: the page number, the more flag and the refresh and
 * load-more flags track paging, and the list holds the records.
 */
package com.github.velvevel.mine.screen.contract

import androidx.compose.foundation.lazy.LazyListState

import com.github.velvevel.core.entity.mine.ExpensesRecordInfo
import com.github.velvevel.core.rxhttp.bean.PageInfo
import com.github.velvevel.core.viewmodel.UiAction

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

data class ExpensesRecordListState(
    val uiAction: UiAction = UiAction.showLoadingPage(),
    val page: Int = PageInfo.START_PAGE,
    val hasMore: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val list: PersistentList<ExpensesRecordInfo> = persistentListOf(),
    val lazyListState: LazyListState = LazyListState()
)
