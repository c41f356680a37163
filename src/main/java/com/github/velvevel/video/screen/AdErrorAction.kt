/*
 * Wraps an error callback as a function object whose invoke only forwards to it.
 */
package com.github.velvevel.video.screen

internal class AdErrorAction(
    private val onError: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onError.invoke()
    }
}
