/*
 * Click handler that calls the error retry callback if one was supplied. A null callback does
 * nothing.
 */
package com.github.velvevel.core.composables

class LoadingErrorPageRetry(
    private val uiErrorRetry: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        uiErrorRetry?.invoke()
    }
}
