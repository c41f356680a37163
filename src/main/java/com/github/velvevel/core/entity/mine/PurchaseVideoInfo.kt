package com.github.velvevel.core.entity.mine

import com.google.gson.annotations.SerializedName

/**
 * 已购剧集：一部短剧的封面、标题、总集数和已购到的集数
 */
data class PurchaseVideoInfo(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("video_id")
    val movieId: String = "",
    @SerializedName("img")
    val img: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("chapter_num")
    val chapterNum: Int = 0,
    @SerializedName("sort")
    val sort: Int? = null,
)
