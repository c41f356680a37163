/*
 * Holds one immutable snapshot of the purchased video list screen. It tracks pull-to-refresh and
 * load-more progress separately with the compose_views refresh enum, and is replaced through copy.
 */
package com.github.velvevel.mine.screen.contract

import com.github.velvevel.core.entity.mine.PurchaseVideoInfo
import com.github.velvevel.core.rxhttp.bean.PageInfo
import com.github.velvevel.core.viewmodel.UiAction
import com.lt.compose_views.refresh_layout.RefreshContentStateEnum
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * Both refresh states start at Stop. showLoadingDialog is a flag separate from the full loading
 * page chosen by uiAction.
 */
data class PurchaseState(
    val uiAction: UiAction = UiAction.showLoadingPage(),
    val showLoadingDialog: Boolean = false,
    val page: Int = PageInfo.START_PAGE,
    val hasMore: Boolean = false,
    val list: PersistentList<PurchaseVideoInfo> = persistentListOf(),
    val refreshContentStateEnum: RefreshContentStateEnum = RefreshContentStateEnum.Stop,
    val loadMoreContentStateEnum: RefreshContentStateEnum = RefreshContentStateEnum.Stop,
)
