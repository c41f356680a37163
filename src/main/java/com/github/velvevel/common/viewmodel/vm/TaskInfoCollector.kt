/*
 * Handles freshly loaded invite-task info: stores it in state, then picks a follow-up by
 * allStatus, opening the task dialog or posting the all-complete or expired effect.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.core.entity.task.CurrentInviteTaskInfo

import org.orbitmvi.orbit.syntax.Syntax

/**
 * 加载任务信息成功后续处理
 */
@Suppress("unused")
internal suspend fun Syntax<ActBaseState, ActBaseEffect>.taskInfoCollector(
    info: CurrentInviteTaskInfo,
    viewModel: ActBaseVM,
) {
    reduce(TaskInfoReducer(info))
    // Any other allStatus value only updates state and triggers no follow-up.
    when (info.allStatus) {
        0 -> {
            viewModel.showTaskDialog()
        }

        1 -> {
            postSideEffect(ActBaseEffect.ShowAllTaskCompleteDialog)
        }

        2 -> {
            postSideEffect(ActBaseEffect.TaskExpired)
        }
    }
}
