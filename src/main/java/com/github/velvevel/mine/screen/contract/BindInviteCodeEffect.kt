/*
 * Bind-invite-code effects: a toast carrying text, or a payload-free success signal.
 */
package com.github.velvevel.mine.screen.contract

sealed class BindInviteCodeEffect {

    data class Toast(val text: String): BindInviteCodeEffect()

    data object BindSuccess: BindInviteCodeEffect()
}
