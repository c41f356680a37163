package com.github.velvevel.core.route.graph

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Stable

/**
 * 视频 tab（收藏 / 榜单 / 刷剧）pager 的状态
 */
@Stable
class VideoTabPagerState(val pagerState: PagerState)
