package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.core.entity.task.CurrentInviteTaskInfo
import com.github.velvevel.core.viewmodel.UiAction
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * Sets the success page and currentInviteTaskInfo in one copy, so no emitted state shows success without the
 * new info.
 */
internal class ShowTaskSuccessReducer(
    private val info: CurrentInviteTaskInfo,
) : (IntentContext<ActBaseState>) -> ActBaseState {
    override fun invoke(ctx: IntentContext<ActBaseState>): ActBaseState =
        ctx.state.copy(
            uiAction = UiAction.showSuccessPage(),
            currentInviteTaskInfo = info,
        )
}
