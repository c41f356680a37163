package com.github.velvevel.core.entity.mine

import com.google.gson.annotations.SerializedName

/**
 * 充值商城
 */
data class ShopInfo(
    @SerializedName("coin") val coin: List<CoinInfo> = emptyList(),
    @SerializedName("member") val member: List<CoinInfo> = emptyList(),
    @SerializedName("pay_type") val payType: List<PayTypeInfo> = emptyList(),
    @SerializedName("lock_num") val lockNum: Int = 0,
    @SerializedName("total_num") val totalNum: Int = 0,
    @SerializedName("pay_tips") val payTips: String = ""
)
