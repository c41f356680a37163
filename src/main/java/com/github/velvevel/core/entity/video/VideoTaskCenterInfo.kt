/*
 * Gson model of a task-center response. It carries view time, coin and balance amounts, a rate
 * kept as text, the list of video tasks, optional invite-task details and an activity flag.
 */
package com.github.velvevel.core.entity.video

import com.google.gson.annotations.SerializedName

data class VideoTaskCenterInfo(
    @SerializedName("view_time")
    val viewTime: Long = 0,
    @SerializedName("desc")
    val desc: String = "",
    @SerializedName("coins")
    val coins: Double = 0.0,
    @SerializedName("balance")
    val balance: Double = 0.0,
    @SerializedName("rate")
    val rate: String = "",
    @SerializedName("video_task")
    val videoTask: List<VideoTaskInfo> = listOf(),
    @SerializedName("invite_task_info")
    val inviteTaskInfo: InviteTaskInfo? = null,
    @SerializedName("activity_status")
    val activityStatus: Boolean = false
)
