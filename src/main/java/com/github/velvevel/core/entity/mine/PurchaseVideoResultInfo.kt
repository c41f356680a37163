package com.github.velvevel.core.entity.mine

import com.github.velvevel.core.rxhttp.bean.PageInfo
import com.google.gson.annotations.SerializedName

/**
 * 已购剧集列表
 */
data class PurchaseVideoResultInfo(
    @SerializedName("data") val data: List<PurchaseVideoInfo> = emptyList(),
    @SerializedName("page") val page: PageInfo = PageInfo()
)
