/*
 * Immutable state for a paged ranking list of videos, holding page status, loaded items, paging
 * position and separate pull-to-refresh and load-more indicators.
 */
package com.github.velvevel.video.screen.contract

import com.github.velvevel.core.entity.video.RankVideoInfo
import com.github.velvevel.core.viewmodel.UiAction
import com.lt.compose_views.refresh_layout.RefreshContentStateEnum
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * Defaults describe a first load: loading page shown, page 1, no further pages, both indicators
 * stopped.
 */
data class RankListState(
    val uiAction: UiAction =UiAction.showLoadingPage(),
    val showLoadingDialog: Boolean = false,
    val list: PersistentList<RankVideoInfo> = persistentListOf(),
    val hasMore: Boolean = false,
    val currentPage: Int =1,
    val refreshContentStateEnum: RefreshContentStateEnum = RefreshContentStateEnum.Stop,
    val loadMoreContentStateEnum: RefreshContentStateEnum = RefreshContentStateEnum.Stop,
)
