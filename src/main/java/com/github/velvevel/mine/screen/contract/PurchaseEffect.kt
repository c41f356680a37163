/*
 * Carries one-shot purchase screen signals, such as toast text.
 */
package com.github.velvevel.mine.screen.contract

sealed class PurchaseEffect {
    data class Toast(
        val text: String
    ) : PurchaseEffect()
}
