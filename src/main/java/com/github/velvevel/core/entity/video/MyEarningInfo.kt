/*
 * Holds one row of the earnings list, with each field bound to its JSON key.
 */
package com.github.velvevel.core.entity.video

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists for reflective parsers such
 * as Gson.
 */
data class MyEarningInfo(
    //审核状态【默认0,1:待审,2:审核通过3:驳回】
    @SerializedName("status")
    val status: Int = 0,
    //状态说明【待审/消耗】
    @SerializedName("status_str")
    val statusStr: String="",
    //消费描述
    @SerializedName("desc")
    val desc: String="",
    //提币价值
    @SerializedName("value")
    val value: String="",
    //提币时间
    @SerializedName("created_at")
    val createdAt: String=""
)
