/*
 * Marks the invite task as claimed by setting actionStatus to true on a copy of inviteTaskInfo.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState
import org.orbitmvi.orbit.syntax.Syntax

/**
 * 设置任务领取信息
 */
internal suspend fun Syntax<ActBaseState, ActBaseEffect>.setTaskActionStateEffect() {
    reduce {
        // A null inviteTaskInfo stays null, so the state is unchanged.
        state.copy(
            inviteTaskInfo = this.state.inviteTaskInfo?.copy(
                actionStatus = true
            )
        )
    }
}
