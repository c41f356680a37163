/*
 * Immutable UI state for a paged list of VideoCollectInfo items: loading and refresh flags, the
 * loaded items, the current page and whether more pages remain.
 */
package com.github.velvevel.mine.screen.contract

import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.video.VideoCollectInfo
import com.github.velvevel.core.rxhttp.bean.PageInfo
import com.github.velvevel.core.viewmodel.UiAction
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * Every field has a default, so ViewHistoryState() is the initial loading-page state, and changes
 * are made by copying.
 */
data class ViewHistoryState(
    //ui状态
    val uiAction: UiAction = UiAction.showLoadingPage(),
    //加载中
    val showLoadingDialog: Boolean = false,
    //用户信息
    val userInfo: UserInfo? = null,
    //是否正在下拉刷新
    val isRefreshing: Boolean = false,
    //是否正在加载下一页数据
    val isLoading: Boolean = false,
    //列表数据
    val list: PersistentList<VideoCollectInfo> = persistentListOf(),
    val page: Int = PageInfo.START_PAGE,
    //是否还有更多数据
    val hasMore: Boolean = false,
    val showMessageDialog: Boolean = false
)
