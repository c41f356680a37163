/*
 * Sealed expenses-record-list effects, whose one case carries toast text.
 */
package com.github.velvevel.mine.screen.contract

sealed class ExpensesRecordListEffect {
    data class Toast(
        val text: String,
    ) : ExpensesRecordListEffect()
}
