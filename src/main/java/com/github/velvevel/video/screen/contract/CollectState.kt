/*
 * Holds everything the collect screen draws as one immutable data class value, so it can only be
 * changed by building a new value, for example through copy().
 */
package com.github.velvevel.video.screen.contract

import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.video.VideoCollectInfo
import com.github.velvevel.core.rxhttp.bean.PageInfo
import com.github.velvevel.core.viewmodel.UiAction
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * The defaults describe the first frame: the loading page, no user info, an empty list with a
 * total of zero, paging at PageInfo.START_PAGE with no more pages, and the dialog, edit, refresh
 * and loading flags all off.
 */
data class CollectState(
    val userInfo: UserInfo? = null,
    val uiAction: UiAction = UiAction.showLoadingPage(),
    val showLoadingDialog: Boolean = false,
    val totalCount: Int = 0,
    val list: PersistentList<VideoCollectInfo> = persistentListOf(),
    val currentPage: Int = PageInfo.START_PAGE,
    val hasMore: Boolean = false,
    val editMode: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoading: Boolean = false,
)
