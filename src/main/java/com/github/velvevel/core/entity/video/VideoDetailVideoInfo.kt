package com.github.velvevel.core.entity.video

import com.google.gson.annotations.SerializedName

/**
 * The drama itself in the v1/home/info answer; price is the whole-drama price.
 */
data class VideoDetailVideoInfo(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("cover")
    val cover: String = "",
    @SerializedName("price")
    val price: Double = 0.0,
    @SerializedName("is_locked")
    val isLock: Int = 0,
) {
    // 是否还有未购买的分集
    val isLocked: Boolean
        get() = isLock > 0
}
