/*
 * Wraps a close callback as a function object whose invoke only forwards to it.
 */
package com.github.velvevel.video.screen

internal class OnClickCloseAction(
    private val onClickClose: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClickClose()
    }
}
