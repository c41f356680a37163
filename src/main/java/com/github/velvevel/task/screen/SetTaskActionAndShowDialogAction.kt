/*
 * On each invocation sets the task action state on ActBaseVM, then shows the task dialog, always
 * in that order.
 */
package com.github.velvevel.task.screen

import com.github.velvevel.common.viewmodel.vm.ActBaseVM

internal class SetTaskActionAndShowDialogAction(private val baseVM: ActBaseVM) :  Function0<Unit> {
    override fun invoke() {
        baseVM.setTaskActionState()
        baseVM.showTaskDialog()
    }
}
