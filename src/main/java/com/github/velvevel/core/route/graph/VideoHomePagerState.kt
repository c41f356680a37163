package com.github.velvevel.core.route.graph

import androidx.compose.runtime.Stable
import com.lt.compose_views.compose_pager.ComposePagerState

/**
 * 刷剧首页视频列表 pager 的状态
 */
@Stable
class VideoHomePagerState(val pagerState: ComposePagerState)
