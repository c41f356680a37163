/*
 * A retry predicate that waits one second and then always allows the retry.
 */
package com.github.velvevel.common.viewmodel.vm

import kotlinx.coroutines.delay

/**
 * 重试 1秒
 */
suspend fun reportVideoTaskRetry(e: Throwable):Boolean{
    delay(1000)
    return true
}
