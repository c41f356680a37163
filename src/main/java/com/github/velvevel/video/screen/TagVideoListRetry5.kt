/*
 * Wraps the retry callback as a no-argument function that calls it on each invoke.
 */
package com.github.velvevel.video.screen

internal class TagVideoListRetry5(
    private val onClickRetry: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClickRetry.invoke()
    }
}
