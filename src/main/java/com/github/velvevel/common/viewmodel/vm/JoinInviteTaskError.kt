/*
 * Turns a failure in the CurrentInviteTaskInfo join flow into a toast holding the text from
 * getErrorMsg. Nothing is emitted to the collector and state is not touched, so the loading flag
 * stays as it was.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.core.entity.task.CurrentInviteTaskInfo
import com.github.velvevel.core.rxhttp.error.getErrorMsg

import kotlinx.coroutines.flow.FlowCollector

import org.orbitmvi.orbit.syntax.Syntax

internal class JoinInviteTaskError(
    private val syntax: Syntax<
            ActBaseState,
            ActBaseEffect
            >
) : suspend (FlowCollector<CurrentInviteTaskInfo>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<CurrentInviteTaskInfo>, value: Throwable) {
        syntax.postSideEffect(ActBaseEffect.Toast(text = value.getErrorMsg()))
    }
}
