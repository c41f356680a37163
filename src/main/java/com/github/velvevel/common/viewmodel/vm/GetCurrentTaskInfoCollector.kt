package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.core.entity.task.CurrentInviteTaskInfo
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax

internal class GetCurrentTaskInfoCollector(
    private val showLoadingDialog: Boolean,
    private val syntax: Syntax<ActBaseState, ActBaseEffect>,
) :
    suspend (FlowCollector<CurrentInviteTaskInfo>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<CurrentInviteTaskInfo>) {
        // True keeps the current page and raises the showLoadingDialog flag; false swaps the whole page
        // to its loading view. Nothing is emitted.
        if (showLoadingDialog) {
            syntax.reduce(GetCurrentTaskInfoSetLoadingReducer)
        } else {
            syntax.reduce(GetCurrentTaskInfoLoadingPageReducer)
        }
    }
}
