/*
 * Holds a reducer that writes a given CurrentInviteTaskInfo into ActBaseState when it is passed to
 * Orbit's reduce.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.core.entity.task.CurrentInviteTaskInfo
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * Stores only info. Unlike ShowTaskSuccessReducer, it leaves uiAction and showLoadingDialog
 * unchanged.
 */
internal class JoinSuccessReducer(private val info: CurrentInviteTaskInfo) :
    (IntentContext<ActBaseState>) -> ActBaseState {
    /**
     * Reads the state from ctx at reduce time, so info replaces any task info an earlier reduce
     * stored.
     */
    override fun invoke(ctx: IntentContext<ActBaseState>): ActBaseState =
        ctx.state.copy(
            currentInviteTaskInfo = info,
        )
}
