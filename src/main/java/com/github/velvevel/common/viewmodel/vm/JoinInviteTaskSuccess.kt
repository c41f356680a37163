/*
 * Handles a successful join by storing a non-null CurrentInviteTaskInfo in state, then always asks
 * the UI to play the open-red-package animation.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.core.entity.task.CurrentInviteTaskInfo

import org.orbitmvi.orbit.syntax.Syntax

internal class JoinInviteTaskSuccess(
    private val syntax: Syntax<
            ActBaseState,
            ActBaseEffect
            >
) : suspend (CurrentInviteTaskInfo?) -> Unit {
    override suspend fun invoke(value: CurrentInviteTaskInfo?) {
        // A null result leaves the earlier currentInviteTaskInfo in place but still reaches the
        // effect below.
        value?.let {
            syntax.reduce { state.copy(currentInviteTaskInfo = it) }
        }
        // Posted only after the reduce has finished.
        syntax.postSideEffect(ActBaseEffect.ShowOpenRedPackageAnim)
    }
}
