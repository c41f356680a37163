/*
 * Immutable state for a video feed screen: the user, loading and dialog flags, the loaded
 * VideoInfo list with its paging fields, and refresh and load-more status; each change is a copy.
 */
package com.github.velvevel.video.screen.contract

import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.video.VideoInfo
import com.github.velvevel.core.viewmodel.UiAction
import com.lt.compose_views.refresh_layout.RefreshContentStateEnum
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * Defaults describe the first render: a loading page, an empty persistent list, nextPage 0,
 * hasMore false and firstResultPage -1.
 */
data class VideoState(
    val userInfo: UserInfo? = null,
    val showLoadingDialog: Boolean = false,
    val uiAction: UiAction = UiAction.showLoadingPage(),
    val list: PersistentList<VideoInfo> = persistentListOf(),
    val nextPage: Int = 0,
    val hasMore: Boolean = false,
    val firstResultPage: Int = -1,
    //是否清空视频队列
    val clearScreen: Boolean = false,

    val loadMoreStateEnum: RefreshContentStateEnum = RefreshContentStateEnum.Stop,

    val isLoading: Boolean = false,

    val showPlayVideoGetCoinTips: Boolean = true,
    val isRefreshing: Boolean = false,
    val onGetPageFinish: Boolean = false,
)
