package com.github.velvevel.mine.screen.contract

/**
 * 充值记录页的一次性事件（UI Events / Side-Effects）
 *
 * 只能消费一次的信号，例如：Toast。
 */
sealed class OrderListEffect {
    /**
     * Message to show once; kept out of state so it is not replayed.
     */
    data class Toast(val text: String) : OrderListEffect()
}
