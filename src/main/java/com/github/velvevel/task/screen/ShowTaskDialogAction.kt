/*
 * Forwards each invocation to ActBaseVM.showTaskDialog without setting any task action state
 * first.
 */
package com.github.velvevel.task.screen

import com.github.velvevel.common.viewmodel.vm.ActBaseVM

internal class ShowTaskDialogAction(private val baseVM: ActBaseVM) : Function0<Unit> {
    override fun invoke() {
        baseVM.showTaskDialog()
    }
}
