/*
 * Sealed avatar-choosing effects, whose one case carries toast text.
 */
package com.github.velvevel.mine.screen.contract

sealed class ChooseAvatarEffect {

    data class Toast(
        val text: String,
    ) : ChooseAvatarEffect()
}
