/*
 * Sealed one-off events for the notice screen; its single case carries toast text.
 */
package com.github.velvevel.mine.screen.contract

sealed class NoticeEffect {
    data class Toast(val text: String) : NoticeEffect()
}
