/*
 * Sealed set of nickname update effects whose single case carries toast text.
 */
package com.github.velvevel.mine.screen.contract

sealed class UpdateNickNameEffect {
    data class Toast(val text: String) : UpdateNickNameEffect()
}
