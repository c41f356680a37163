package com.github.velvevel.core.entity.mine

import com.google.gson.annotations.SerializedName

/**
 * 充值记录：一笔充值订单
 */
data class RechargeRecordInfo(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("order_sn")
    val orderSn: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("price")
    val price: Double = 0.0,
    @SerializedName("value")
    val value: Double = 0.0,
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("status_str")
    val statusStr: String = "",
    @SerializedName("created_at")
    val createdAt: Long? = null,
)
