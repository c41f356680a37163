/*
 * Holds one expense record that Gson reads from JSON, with each property bound to its snake_case
 * key through @SerializedName.
 */
package com.github.velvevel.core.entity.mine

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor, and any key missing from
 * the JSON keeps these values.
 */
data class ExpensesRecordInfo(
        @SerializedName("id")
        val id: String = "",
        @SerializedName("type")
        val type: Int = 0,
        @SerializedName("video_id")
        val videoId: String = "",
        @SerializedName("chapter_id")
        val chapterId: String = "",
        @SerializedName("price")
        val `price`: String = "",
        @SerializedName("pay_time")
        val payTime: Long = 0,
        @SerializedName("value")
        val value: String = "",
        @SerializedName("desc")
        val desc: String = "",
        @SerializedName("pay_type")
        val payType: String = ""
)
