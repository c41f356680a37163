/*
 * Holds nickname and avatar parsed by Gson, where the JSON key nick_name fills nickname.
 */
package com.github.velvevel.core.entity.mine

import com.google.gson.annotations.SerializedName

data class UpdateInfoDataInfo(
    @SerializedName("nick_name") val nickname: String? = "",
    val avatar: String? = ""
)
