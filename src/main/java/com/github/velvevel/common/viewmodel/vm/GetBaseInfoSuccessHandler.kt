/*
 * Applies a successful base-info result: it first settles the page and then always stores the
 * invite task info.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.core.entity.task.AppBaseInfo
import org.orbitmvi.orbit.syntax.Syntax

internal class GetBaseInfoSuccessHandler(
    private val vm: ActBaseVM,
    private val syntax: Syntax<ActBaseState, ActBaseEffect>,
) :
    suspend (AppBaseInfo) -> Unit {
    override suspend fun invoke(info: AppBaseInfo) {
        // This branch is taken when info is null or actionStatus is false, and it shows the
        // success page at once; only true calls getCurrentTaskInfo(false).
        if (info.inviteTaskInfo?.actionStatus != true) {
            syntax.reduce(GetBaseInfoSuccessReducer)
        } else {
            vm.getCurrentTaskInfo(false)
        }
        // This runs after either branch, so inviteTaskInfo is stored in both cases.
        syntax.reduce(GetBaseInfoStateReducer(info))
    }
}
