/*
 * Immutable state for the earnings list screen, holding its paging flags and the earnings
 * introduce dialog with its text.
 */
package com.github.velvevel.video.screen.contract

import com.github.velvevel.core.entity.video.MyEarningInfo
import com.github.velvevel.core.viewmodel.UiAction
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * Starts on the loading page with an empty list at page 0 and no more pages, and with the
 * introduce dialog hidden.
 */
data class MyEarningsState(
    val uiAction: UiAction = UiAction.showLoadingPage(),
    val showLoadingDialog: Boolean = false,
    val list: PersistentList<MyEarningInfo> = persistentListOf(),
    val isRefreshing: Boolean = false,
    val isLoadMore: Boolean = false,
    val hasMore: Boolean = false,
    val page: Int = 0,
    val showEarningsIntroduceInfoDialog: Boolean = false,
    val incomeDesc: String = "",
)
