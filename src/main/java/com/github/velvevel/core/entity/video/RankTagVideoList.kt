/*
 * One page of ranked videos, read from RankResultInfo's list key; data may be null.
 */
package com.github.velvevel.core.entity.video

import com.github.velvevel.core.rxhttp.bean.PageInfo
import com.google.gson.annotations.SerializedName

data class RankTagVideoList(
    @SerializedName("data")
    val data: MutableList<RankVideoInfo>? = null,
    @SerializedName("page")
    val page: PageInfo = PageInfo(),
)
