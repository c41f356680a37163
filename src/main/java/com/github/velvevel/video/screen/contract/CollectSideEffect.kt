/*
 * One-off events for the collect screen; the only kind carries a toast text.
 */
package com.github.velvevel.video.screen.contract

sealed class CollectSideEffect {
    data class Toast(val text: String) : CollectSideEffect()
}
