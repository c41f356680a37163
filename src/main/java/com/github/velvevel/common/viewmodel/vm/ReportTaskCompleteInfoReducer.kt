/*
 * Sets status to 1 on the stored invite task info and keeps its other fields; a null
 * currentInviteTaskInfo stays null, so state is unchanged.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseState

import org.orbitmvi.orbit.syntax.IntentContext

internal object ReportTaskCompleteInfoReducer : (IntentContext<ActBaseState>) -> ActBaseState {
    override fun invoke(context: IntentContext<ActBaseState>): ActBaseState {
        return context.state.copy(
            currentInviteTaskInfo = context.state.currentInviteTaskInfo?.copy(status = 1)
        )
    }
}
