package com.github.velvevel.core.entity.video

import com.google.gson.annotations.SerializedName

/**
 * 申请提现成功
 */
data class WithdrawSuccessInfo (
    /**
     * 提现成功消息
     */
    @SerializedName("message")
    val message : String = "",

    /**
     * 账户可用余额
     */
    @SerializedName("balance")
    val balance : Double = 0.0,

    /**
     * 账户冻结余额
     */
    @SerializedName("freeze_balance")
    val freezeBalance : Double = 0.0,

)
