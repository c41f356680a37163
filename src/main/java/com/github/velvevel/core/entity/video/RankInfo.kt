/*
 * One ranked video entry, mapped from JSON; RankTypeInfo nests a list of these under its data key.
 */
package com.github.velvevel.core.entity.video

import com.google.gson.annotations.SerializedName

data class RankInfo(
    @SerializedName("rank_config_id")
    val rankConfigId: String = "",
    @SerializedName("video_id")
    val videoId: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("view_num")
    val viewNum: Int = 0,
)
