/*
 * Forwards each invocation to the wrapped onClick callback, adding nothing.
 */
package com.github.velvevel.video.screen

private class ClickForwarder(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
