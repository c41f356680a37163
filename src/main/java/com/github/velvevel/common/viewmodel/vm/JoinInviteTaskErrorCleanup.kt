/*
 * Error handler for the same CurrentInviteTaskInfo flow as JoinInviteTaskError, and with the same
 * function shape.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.core.entity.task.CurrentInviteTaskInfo

import kotlinx.coroutines.flow.FlowCollector

import org.orbitmvi.orbit.syntax.Syntax

internal class JoinInviteTaskErrorCleanup(
    private val syntax: Syntax<
            ActBaseState,
            ActBaseEffect
            >
) : suspend (FlowCollector<CurrentInviteTaskInfo>, Throwable) -> Unit {
    /**
     * Unlike JoinInviteTaskError, this posts no toast; the cause is ignored and only showLoadingDialog
     * is reset.
     */
    override suspend fun invoke(collector: FlowCollector<CurrentInviteTaskInfo>, cause: Throwable) {
        // The shared reducer object keeps this reset the same as every other use of
        // JoinInviteTaskErrorReducer; the toast comes from JoinInviteTaskError, not from here.
        syntax.reduce(JoinInviteTaskErrorReducer)
    }
}
