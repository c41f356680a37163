/*
 * Sealed one-off events for the feedback screen; its single case carries toast text.
 */
package com.github.velvevel.mine.screen.contract

sealed class FeedBackEffect {

    /**
     * 吐司消息 [text] 吐司消息内容
     */
    data class Toast(val text: String) : FeedBackEffect()
}
