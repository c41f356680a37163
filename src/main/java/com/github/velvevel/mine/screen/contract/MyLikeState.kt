/*
 * Immutable state for a paged list of video collect entries, starting on the loading page at
 * PageInfo.START_PAGE with no items and no edit mode.
 */
package com.github.velvevel.mine.screen.contract

import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.video.VideoCollectInfo
import com.github.velvevel.core.rxhttp.bean.PageInfo
import com.github.velvevel.core.viewmodel.UiAction
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

data class MyLikeState(
    val userInfo: UserInfo? = null,
    val uiAction: UiAction = UiAction.showLoadingPage(),
    val showLoadingDialog: Boolean = false,
    val totalCount: Int = 0,
    val list: PersistentList<VideoCollectInfo> = persistentListOf(),
    val currentPage: Int = PageInfo.START_PAGE,
    val hasMore: Boolean = false,
    val editMode: Boolean = false,
    val isRefreshFinished: Boolean = false,
    val isLoadMoreFinished: Boolean = false
)
