/*
 * Suspends for one second, then always returns true without inspecting the throwable.
 */
package com.github.velvevel.video.screen.vm

import kotlinx.coroutines.delay

internal suspend fun delayAdUnlockRetry(e: Throwable): Boolean {
    delay(1000)
    return true
}
