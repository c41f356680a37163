/*
 * Zero-argument click callback that delegates directly to onClickStartIcon.
 */
package com.github.velvevel.login.screen

internal class StartIconClickLambda(
    private val onClickStartIcon: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClickStartIcon()
    }
}
