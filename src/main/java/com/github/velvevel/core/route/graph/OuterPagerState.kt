package com.github.velvevel.core.route.graph

import androidx.compose.runtime.Stable
import com.lt.compose_views.compose_pager.ComposePagerState

/**
 * 外层 pager（首页 / 视频详情）的状态，包一层以便在依赖容器里按类型区分
 */
@Stable
class OuterPagerState(val pagerState: ComposePagerState)
