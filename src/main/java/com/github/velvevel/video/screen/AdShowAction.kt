/*
 * Callback that sets the shared showLoading state to false before calling onShow.
 */
package com.github.velvevel.video.screen

import androidx.compose.runtime.MutableState

internal class AdShowAction(
    private val onShow: () -> Unit,
    private val showLoading: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // This runs first, so Compose readers of showLoading already see false while onShow runs.
        showLoading.value = false
        onShow.invoke()
    }
}
