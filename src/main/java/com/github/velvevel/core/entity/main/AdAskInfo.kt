/*
 * Gson-mapped response that names an ad platform and a list of rewarded-ad platform codes.
 */
package com.github.velvevel.core.entity.main

import com.google.gson.annotations.SerializedName

data class AdAskInfo(
    @SerializedName("ad_station")
    val adStation: Int = 0,
    @SerializedName("reward_ad_list")
    val rewardAdList: List<Int> = emptyList()
)
