/*
 * Gson-mapped record of one staged task; type picks one of the TASK_TYPE codes below, and progress
 * is status counted toward allStatus.
 */
package com.github.velvevel.core.entity.task

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so fields missing from the JSON keep zero or empty values; for
 * example, status 3 with allStatus 8 means three of eight invites are done.
 */
data class CurrentInviteTaskInfo(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("task_sort")
    val taskSort: Int = 0,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("reward")
    val reward: Double = 0.0,//奖励金额
    @SerializedName("status")
    val status: Int = 0,//本级任务是否完成，0:未完成，大于0：当前阶段完成数量
    @SerializedName("all_status")
    val allStatus: Int = 0,//需要完成量，8：需要邀请8个用户，3：需要完成3个点赞，1：需要完成一个视频的观看
    @SerializedName("get_reward")
    val getReward: Double = 0.0,//已经领取的奖励，没领取是0
    @SerializedName("title")
    val title: String = "",
    @SerializedName("desc")
    val desc: String = "",
    @SerializedName("inivite_url")
    val iniviteUrl: String = "",//邀请url
    @SerializedName("inivite_code")
    val iniviteCode: String = "",
    @SerializedName("video_id")
    val videoId: Int = 0,
) {
    /**
     * These are the values that type is matched against.
     */
    companion object {
        const val TASK_TYPE_INVITE_USER = 0//邀请用户类型
        const val TASK_TYPE_PLAY_VIDEO = 1//观看视频类型
        const val TASK_TYPE_SEE_AD = 2//看广告类型
        const val TASK_TYPE_ZAN = 3//点赞类型
        const val TASK_TYPE_COLLECT = 4//收藏类型
    }
}
