/*
 * One-off events for the rank list screen; the only kind carries a toast text.
 */
package com.github.velvevel.video.screen.contract

sealed class RankListEffect {
    data class Toast(val text: String) : RankListEffect()
}
