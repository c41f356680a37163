/*
 * One search hit with an id, text, images and a numeric score; img is nullable, while the other
 * strings default to empty.
 */
package com.github.velvevel.core.entity.video

import com.google.gson.annotations.SerializedName

data class SearchResultInfo(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("img")
    val img: String? = null,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("desc")
    val desc: String = "",
    @SerializedName("cover")
    val cover: String = "", //封面
    @SerializedName("score")
    val score: Double = 0.0
)
