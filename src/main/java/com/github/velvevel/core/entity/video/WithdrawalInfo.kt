package com.github.velvevel.core.entity.video

import com.google.gson.annotations.SerializedName

/**
 * 提现页面
 */
data class WithdrawalInfo (
    /**
     * 账户可用余额
     */
    @SerializedName("balance")
    val balance : Double = 0.0,
    /**
     * 冻结余额
     */
    @SerializedName("freeze_balance")
    val freezeBalance : Double = 0.0,
    /**
     * 说明
     */
    @SerializedName("rule")
    val rule : String = "",
    /**
     * 汇率
     */
    @SerializedName("rate")
    val rate : String = "",
    /**
     * 联系方式
     */
    @SerializedName("contact")
    val contact : String = "",


    /**
     * 档位
     */
    @SerializedName("gears")
    val gearList : List<GearsInfo> = emptyList()

)
