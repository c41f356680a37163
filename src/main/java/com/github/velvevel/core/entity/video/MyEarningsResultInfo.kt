package com.github.velvevel.core.entity.video

import com.github.velvevel.core.rxhttp.bean.PageInfo
import com.google.gson.annotations.SerializedName

/**
 * 收益明细
 */
data class MyEarningsResultInfo(
    @SerializedName("data")
    val list : List<MyEarningInfo> = emptyList(),
    @SerializedName("page")
    val page: PageInfo = PageInfo(),
    @SerializedName("income_desc")
    val incomeDesc: String="",
)
