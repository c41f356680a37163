/*
 * Routes the user toward finishing the current invite task by posting one effect chosen by its
 * type; state is only read, never modified.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.core.entity.task.CurrentInviteTaskInfo

import org.orbitmvi.orbit.syntax.Syntax

/**
 * 跳转到可以完成任务的页面
 */
internal suspend fun Syntax<ActBaseState, ActBaseEffect>.toCompleteTaskAction() {
    // With no task info loaded yet, it returns without posting anything.
    val info = state.currentInviteTaskInfo ?: return
    // An unmatched type posts nothing, and the TASK_TYPE_ZAN and TASK_TYPE_COLLECT types share the
    // video screen.
    when (info.type) {
        CurrentInviteTaskInfo.TASK_TYPE_PLAY_VIDEO -> {
            postSideEffect(ActBaseEffect.ToRankScreen)
        }

        CurrentInviteTaskInfo.TASK_TYPE_SEE_AD -> {
            postSideEffect(ActBaseEffect.ShowRewardAd)
        }

        CurrentInviteTaskInfo.TASK_TYPE_ZAN -> {
            postSideEffect(ActBaseEffect.ToVideoScreen)
        }

        CurrentInviteTaskInfo.TASK_TYPE_COLLECT -> {
            postSideEffect(ActBaseEffect.ToVideoScreen)
        }
    }
}
