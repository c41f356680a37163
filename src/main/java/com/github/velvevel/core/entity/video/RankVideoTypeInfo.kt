/*
 * One ranking category with a numeric type, its name, and its videos; the list is null when none
 * arrive.
 */
package com.github.velvevel.core.entity.video

import com.google.gson.annotations.SerializedName

data class RankVideoTypeInfo(
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("type_name")
    val typeName: String = "",
    @SerializedName("data")
    val data: List<RankVideoInfo>? = null
)
