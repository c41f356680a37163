/*
 * Click handler that runs the retry callback if one was supplied. A null callback does nothing.
 */
package com.github.velvevel.core.composables

class LoadingEmptyPageRetry(
    private val uiEmptyRetry: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        uiEmptyRetry?.invoke()
    }
}
