/*
 * String callback that passes each new invite code text unchanged to onInviteCodeChange.
 */
package com.github.velvevel.login.screen

internal class InviteCodeChangeLambda(
    private val onInviteCodeChange: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(text: String) {
        onInviteCodeChange(text)
    }
}
