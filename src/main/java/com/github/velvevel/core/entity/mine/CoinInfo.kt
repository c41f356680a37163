/*
 * Describes one recharge package parsed by Gson: price, diamonds granted, bonus diamonds, store
 * product ids and display flags.
 */
package com.github.velvevel.core.entity.mine

import com.google.gson.annotations.SerializedName

data class CoinInfo(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("desc")
    val desc: String = "",
    @SerializedName("value")
    val value: Double = 0.0,//得到的钻石
    @SerializedName("months")
    val months: Int = 0,
    @SerializedName("give_value")
    val giveValue: Double? = null,//赠送
    @SerializedName("card_type")
    val cardType: Int = 0,
    @SerializedName("is_hot")
    val isHot: Int = 0,//是否热门
    @SerializedName("is_first_consume_type")
    val isFirstConsumeType: Int = 0,
    @SerializedName("price")
    val price: Double = 0.0,//价格
    @SerializedName("apple_id")
    val appleId: String = "",
    @SerializedName("google_id")
    val googleId: String = "",
    @SerializedName("status")
    val status: Int = 0,
) {
    /**
     * Returns the bonus as a percentage of the base diamonds, with a null giveValue counted as 0;
     * for example value 100 and giveValue 20 give 20.0, while value 0 gives NaN or Infinity from
     * floating-point division.
     */
    fun getGivePercent(): Double {
        return ((giveValue ?: 0.0) / value * 100)
    }
}
