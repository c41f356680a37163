package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.core.entity.task.CurrentInviteTaskInfo
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<ActBaseState, ActBaseEffect>.showTaskSuccess(
    vm: ActBaseVM,
    info: CurrentInviteTaskInfo,
) {
    // Reduces before calling showTaskDialog, so currentInviteTaskInfo is already stored when that runs.
    reduce(ShowTaskSuccessReducer(info))
    vm.showTaskDialog()
}
