package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.core.entity.task.CurrentInviteTaskInfo

import org.orbitmvi.orbit.syntax.IntentContext

internal class TaskInfoReducer(private val info: CurrentInviteTaskInfo) :
    (IntentContext<ActBaseState>) -> ActBaseState {
    override fun invoke(context: IntentContext<ActBaseState>): ActBaseState {
        // Stores the new info and sets status unless allStatus is 1. A null inviteTaskInfo
        // stays null.
        return context.state.copy(
            inviteTaskInfo = context.state.inviteTaskInfo?.copy(
                status = info.allStatus != 1
            ),
            currentInviteTaskInfo = info
        )
    }
}
