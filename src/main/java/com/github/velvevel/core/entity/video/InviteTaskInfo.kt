/*
 * Holds an invite task's two status flags, its reward and description, and a banner image with its
 * size. The width and height are nullable, so a JSON null replaces the 0F default.
 */
package com.github.velvevel.core.entity.video

import com.google.gson.annotations.SerializedName

data class InviteTaskInfo(
    @SerializedName("status")
    val status: Boolean = false,
    @SerializedName("action_status")
    val actionStatus: Boolean = false,
    @SerializedName("reward")
    val reward: Double = 0.0,
    @SerializedName("desc")
    val desc: String = "",
    @SerializedName("banner_url")
    val bannerUrl: String = "",
    @SerializedName("banner_width")
    val bannerWidth: Float? = 0F,
    @SerializedName("banner_height")
    val bannerHeight: Float? = 0F
)
