/*
 * Gson model for one entry in a ranked video list, holding display text and counters under the
 * server's snake_case keys.
 */
package com.github.velvevel.core.entity.video

import com.google.gson.annotations.SerializedName

data class RankVideoInfo(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("video_id")
    val videoId: String? = null,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("view_num")
    val viewNum: Int = 0,
    @SerializedName("desc")
    val desc: String = "",
    @SerializedName("cover")
    val cover: String = "", //封面
    @SerializedName("collect_num")
    val collectNum: Int = 0,
    @SerializedName("chapter_num")
    val chapterNum: Int = 0, //章节
    @SerializedName("sell_num")
    val sellNum: Int = 0,
    @SerializedName("like_num")
    val likeNum: Int = 0
) {
    /**
     * Prefers videoId and falls back to id when videoId is null or empty; for example, id "7" with
     * videoId "" gives "7".
     */
    val realVideoId: String
        get() = if (videoId.isNullOrEmpty()) id.orEmpty() else videoId.orEmpty()

}
