/*
 * Immutable screen state holding the user, the page load status, a loading-dialog flag, invite
 * task data and the floating invite icon's offset; two properties are computed from the invite
 * fields.
 */
package com.github.velvevel.common.viewmodel.contract

import androidx.compose.ui.geometry.Offset
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.task.CurrentInviteTaskInfo
import com.github.velvevel.core.entity.video.InviteTaskInfo
import com.github.velvevel.core.viewmodel.UiAction

data class ActBaseState(
    val userInfo: UserInfo? = null,
    val uiAction: UiAction = UiAction.showLoadingPage(),
    val showLoadingDialog: Boolean = false,
    val inviteTaskInfo: InviteTaskInfo? = null,
    val inviteFloatOffset:  Offset = Offset(0f, 0f),
    val currentInviteTaskInfo: CurrentInviteTaskInfo? = null

) {
    /**
     * False when no task is loaded; otherwise follows the task's status.
     */
    val showInviteIcon: Boolean
        get() = inviteTaskInfo != null && inviteTaskInfo.status
    /**
     * Each side counts as 0.0 when null, so 10.0 and 3.5 give 6.5, while no task with 3.5 gives
     * -3.5.
     */
    val requiredForWithdrawalReward: Double
        get()  {
            val taskReward = inviteTaskInfo?.reward ?: 0.0
            val currentReward = currentInviteTaskInfo?.getReward ?: 0.0
            return taskReward - currentReward
        }
}
