/*
 * Gathers a ranking response: banners (JSON key carousel), rank types, RankVideoTypeInfo items and
 * tags as nullable lists, plus a paged RankTagVideoList.
 */
package com.github.velvevel.core.entity.video

import com.google.gson.annotations.SerializedName

data class RankResultInfo(
    @SerializedName("carousel")
    val banner: MutableList<BannerInfo>? = null,
    @SerializedName("rank")
    val rank: MutableList<RankTypeInfo>? = null,
    @SerializedName("data")
    val data: MutableList<RankVideoTypeInfo>? = null,
    @SerializedName("tags")
    val tags: MutableList<TagInfo>? = null,
    @SerializedName("list")
    val list: RankTagVideoList = RankTagVideoList(),
)
