/*
 * Wraps the view model's back click as a callback, calling clickBack on each invocation.
 */
package com.github.velvevel.task.screen

import com.github.velvevel.task.screen.vm.NewComerStartVM

internal class BackClickAction(private val vm: NewComerStartVM) : Function0<Unit> {
    override fun invoke() {
        vm.clickBack()
    }
}
