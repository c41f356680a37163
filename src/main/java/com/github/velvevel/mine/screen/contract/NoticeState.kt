/*
 * Holds one immutable snapshot of the notice list screen. Each change produces a new copy, and the
 * defaults describe the first load before any data arrives.
 */
package com.github.velvevel.mine.screen.contract

import com.github.velvevel.core.entity.mine.NoticeInfo
import com.github.velvevel.core.rxhttp.bean.PageInfo
import com.github.velvevel.core.viewmodel.UiAction
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * Starts on the loading page with an empty list, hasMore false and page at PageInfo.START_PAGE
 * until a load result replaces them.
 */
data class NoticeState(
    val uiAction: UiAction = UiAction.showLoadingPage(),
    val showLoadingDialog: Boolean = false,
    val list: PersistentList<NoticeInfo> = persistentListOf(),
    val isRefreshing: Boolean = false,
    val isLoading: Boolean = false,
    val hasMore: Boolean = false,
    val page: Int = PageInfo.START_PAGE
)
