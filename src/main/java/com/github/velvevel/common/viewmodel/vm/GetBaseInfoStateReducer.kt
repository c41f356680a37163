/*
 * Stores the loaded invite task info in the state, where the banner click later reads it.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.core.entity.task.AppBaseInfo
import org.orbitmvi.orbit.syntax.IntentContext

internal class GetBaseInfoStateReducer(private val info: AppBaseInfo) :
    (IntentContext<ActBaseState>) -> ActBaseState {
    /**
     * A null inviteTaskInfo is copied as null and clears any earlier value.
     */
    override fun invoke(context: IntentContext<ActBaseState>): ActBaseState =
        context.state.copy(inviteTaskInfo = info.inviteTaskInfo)
}
