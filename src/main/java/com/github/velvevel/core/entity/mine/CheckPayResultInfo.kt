/*
 * Holds the diamond balance returned by a payment check.
 */
package com.github.velvevel.core.entity.mine

import com.google.gson.annotations.SerializedName

data class CheckPayResultInfo(
    @SerializedName("diamond")
    val diamond: Double = 0.0, // 账户钻石数量
)
