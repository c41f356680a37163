/*
 * Wraps a close callback as a no-argument function object that forwards each call.
 */
package com.github.velvevel.task.screen

internal class InviteNewComerQrcodeDialogCloseAction(
    private val onClickClose: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClickClose()
    }
}
