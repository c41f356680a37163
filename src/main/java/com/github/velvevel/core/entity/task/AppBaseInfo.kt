/*
 * Gson-mapped wrapper whose inviteTaskInfo stays null when invite_task_info is absent.
 */
package com.github.velvevel.core.entity.task

import com.github.velvevel.core.entity.video.InviteTaskInfo
import com.google.gson.annotations.SerializedName

data class AppBaseInfo(
    @SerializedName("invite_task_info")
    val inviteTaskInfo: InviteTaskInfo? = null
)
