package com.github.velvevel.core.entity.video

import com.github.velvevel.core.rxhttp.bean.PageInfo
import com.google.gson.annotations.SerializedName

/**
 * One page of collected, liked or watched episodes.
 */
data class VideoCollectResultInfo(
    @SerializedName("data")
    val data: List<VideoCollectInfo> = emptyList(),
    @SerializedName("page")
    val page: PageInfo = PageInfo(),
)
