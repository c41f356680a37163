/*
 * Gson model of one video task, with its display name, sort key, time, reward and a status code
 * plus its text form.
 */
package com.github.velvevel.core.entity.video

import com.google.gson.annotations.SerializedName

data class VideoTaskInfo(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("sort")
    val sort: Int = 0,
    @SerializedName("time")
    val time: Int = 0,
    @SerializedName("reward")
    val reward: Double = 0.0,
    @SerializedName("status_str")
    val statusStr: String = "",
    @SerializedName("status")
    val status: Int = 0
) {
    /**
     * Named values for status. The default status of 0 equals STATUS_NOT_RECEIVED, so a task built
     * without that value reads as not received.
     */
    companion object {
        const val STATUS_UNFINISHED = -1
        const val STATUS_NOT_RECEIVED = 0
        const val STATUS_RECEIVED = 1
    }
}
