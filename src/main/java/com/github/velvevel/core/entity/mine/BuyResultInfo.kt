/*
 * Holds what the server returns after a purchase: the new diamond balance, VIP and monthly card
 * state, first-consume flag and the unlocked episodes.
 */
package com.github.velvevel.core.entity.mine

import com.github.velvevel.core.entity.video.VideoChapterDetailInfo
import com.google.gson.annotations.SerializedName

/**
 * Diamond is nullable, so an explicit JSON null gives null rather than 0.0; vipExpired and
 * isFirstConsume are var and can be changed after parsing.
 */
data class BuyResultInfo(
    @SerializedName("diamond")
    val diamond: Double? = 0.0, // 账户钻石数量
    @SerializedName("vip_expired")
    var vipExpired: Long = 0, // VIP过期时间
    @SerializedName("is_vip")
    val isVip: Int = 0, // 是否VIP
    @SerializedName("card_status")
    val cardStatus: Boolean = false, // 月卡状态
    @SerializedName("card_expired")
    val cardExpired: Long = 0, // 月卡过期时间
    @SerializedName("is_first_consume")
    var isFirstConsume: Boolean = false, // 是否首次消费
    @SerializedName("card_auto_renewal")
    val cardAutoRenewal: Boolean = false,
    @SerializedName("data_list")
    val dataList: List<VideoChapterDetailInfo> = emptyList(), // 本次解锁的分集
)
