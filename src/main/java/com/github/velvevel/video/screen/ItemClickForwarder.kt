/*
 * Forwards each invocation unchanged to the wrapped onItemClick callback.
 */
package com.github.velvevel.video.screen

private class ItemClickForwarder(
    private val onItemClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onItemClick()
    }
}
