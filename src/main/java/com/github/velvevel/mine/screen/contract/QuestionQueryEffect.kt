/*
 * Carries one-shot events for the question query screen, such as toast text.
 */
package com.github.velvevel.mine.screen.contract

sealed class QuestionQueryEffect {
    data class Toast(
        val text: String
    ) : QuestionQueryEffect()
}
