/*
 * Handles the agree result by doing nothing, whatever agreed holds.
 */
package com.github.velvevel.core.viewmodel

private suspend fun GlobalViewModel.handleAgreeResult(agreed: Boolean) {
    // 不做任何事情
}
