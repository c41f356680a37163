package com.github.velvevel.core.entity.mine

import com.github.velvevel.core.rxhttp.bean.PageInfo
import com.google.gson.annotations.SerializedName

/**
 * 充值记录
 */
data class RechargeRecordResultInfo(
    @SerializedName("data") val list: List<RechargeRecordInfo>? = null,
    @SerializedName("page") val page: PageInfo = PageInfo()
)
