/*
 * Immutable about-us state; defaults mean zero clicks and a hidden dialog.
 */
package com.github.velvevel.mine.screen.contract

data class AboutUsState(
    val clickCount: Int = 0,
    val lastClickTime: Long = 0,
    val showChannelDialog: Boolean = false
)
