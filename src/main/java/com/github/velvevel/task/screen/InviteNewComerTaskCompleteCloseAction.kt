/*
 * Wraps a close callback as a no-argument function object that forwards each call.
 */
package com.github.velvevel.task.screen

internal class InviteNewComerTaskCompleteCloseAction(
    private val onClickIvClose: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClickIvClose()
    }
}
