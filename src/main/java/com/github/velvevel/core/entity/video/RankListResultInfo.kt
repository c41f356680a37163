/*
 * Pairs a nullable list of ranked videos with its page info.
 */
package com.github.velvevel.core.entity.video

import com.github.velvevel.core.rxhttp.bean.PageInfo

data class RankListResultInfo(
    val data: MutableList<RankVideoInfo>? = null,
    val page: PageInfo = PageInfo(),
)
