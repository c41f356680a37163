package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseState

import org.orbitmvi.orbit.syntax.IntentContext

/**
 * 完成任务
 */
internal object ReportTaskCompleteReducer : (IntentContext<ActBaseState>) -> ActBaseState {
    override fun invoke(context: IntentContext<ActBaseState>): ActBaseState {
        // Counterpart of JoinInviteTaskErrorReducer: sets showLoadingDialog to true and keeps other
        // fields.
        return context.state.copy(showLoadingDialog = true)
    }
}
