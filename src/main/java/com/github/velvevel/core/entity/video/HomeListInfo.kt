/*
 * Pairs one page of videos with its paging info; data may be null.
 */
package com.github.velvevel.core.entity.video

import com.github.velvevel.core.rxhttp.bean.PageInfo

data class HomeListInfo(
    val data: List<VideoInfo>? = null, val page: PageInfo = PageInfo()
)
