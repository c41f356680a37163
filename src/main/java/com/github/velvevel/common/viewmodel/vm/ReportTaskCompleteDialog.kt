/*
 * Success handler for task-complete reporting: it first sets the stored invite task's status
 * through ReportTaskCompleteInfoReducer, then calls showTaskCompleteDialog on the view model.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState

import org.orbitmvi.orbit.syntax.Syntax

internal class ReportTaskCompleteDialog(
    private val syntax: Syntax<ActBaseState, ActBaseEffect>,
    private val vm: ActBaseVM
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        syntax.reduce(ReportTaskCompleteInfoReducer)
        vm.showTaskCompleteDialog()
    }
}
