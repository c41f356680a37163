/*
 * One rank category: an id, a type name and a nullable list of RankInfo entries.
 */
package com.github.velvevel.core.entity.video

import com.google.gson.annotations.SerializedName

data class RankTypeInfo(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("type_name")
    val typeName: String = "",
    @SerializedName("data")
    val data: MutableList<RankInfo>? = null,
)
