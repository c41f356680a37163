/*
 * One-off events for the earnings screen; the only kind carries a toast text.
 */
package com.github.velvevel.video.screen.contract

sealed class MyEarningsEffect {
    data class Toast(val text: String) : MyEarningsEffect()
}
