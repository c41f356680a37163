package com.github.velvevel.common.viewmodel.vm

import kotlinx.coroutines.delay

/**
 * Always returns true, so the retry count set by the caller alone limits attempts.
 */
internal suspend fun Throwable.shouldRetryVideoTaskReward(): Boolean {
    // wait one second before each retry
    delay(1000)
    return true
}
