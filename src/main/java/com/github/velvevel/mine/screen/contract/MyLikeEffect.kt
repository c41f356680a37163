/*
 * Sealed one-off events for the my-like screen; its single case carries toast text.
 */
package com.github.velvevel.mine.screen.contract

sealed class MyLikeEffect {
    data class Toast(val text: String):MyLikeEffect()
}
