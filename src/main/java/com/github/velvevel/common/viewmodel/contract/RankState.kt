/*
 * Holds everything a ranking page draws: banners, rank types, typed video lists, and a tag row
 * with a paged video list for the chosen tag. That tag list has its own page number, hasMore,
 * loading flag and UiAction, separate from the page-level ones. Scroll positions for a grid and
 * two lists live in the state too.
 */
package com.github.velvevel.common.viewmodel.contract

import androidx.compose.foundation.lazy.LazyListState

import com.github.velvevel.core.entity.video.BannerInfo
import com.github.velvevel.core.entity.video.RankTypeInfo
import com.github.velvevel.core.entity.video.RankVideoInfo
import com.github.velvevel.core.entity.video.RankVideoTypeInfo
import com.github.velvevel.core.entity.video.TagInfo
import com.github.velvevel.core.rxhttp.bean.PageInfo
import com.github.velvevel.core.viewmodel.UiAction

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

import ua.hospes.lazygrid.LazyGridState

/**
 * Null bannerList, rankList and videoList mean not loaded yet, while the tag lists start empty
 * instead. copy() passes the same scroll state objects along, so scroll positions survive each
 * copy.
 */
data class RankState(
    val isRefreshing: Boolean = false,
    val uiAction: UiAction = UiAction.showLoadingPage(),
    val showLoadingDialog: Boolean = false,
    val bannerList: PersistentList<BannerInfo>? = null,
    val rankList: PersistentList<RankTypeInfo>? = null,
    val videoList: PersistentList<RankVideoTypeInfo>? = null,
    val tagList: PersistentList<TagInfo> = persistentListOf(),
    val page: Int = PageInfo.START_PAGE,
    val hasMore: Boolean = false,
    val tagVideoList: PersistentList<RankVideoInfo> = persistentListOf(),
    val isLoading: Boolean = false,
    val tagVideoUiAction: UiAction = UiAction.showSuccessPage(),
    var scrollDelta: Float = 0f,//滚动的增量
    val lazyGridState: LazyGridState = LazyGridState(),
    val tagLazyListState: LazyListState = LazyListState(),
    val rankListState: LazyListState = LazyListState(),
)
