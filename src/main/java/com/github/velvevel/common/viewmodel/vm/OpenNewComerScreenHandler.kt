/*
 * Intent body that receives the Syntax as its argument and only posts OpenInviteTaskHomeScreen,
 * leaving state unchanged; the effect's collector decides what opening the screen means.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState

import org.orbitmvi.orbit.syntax.Syntax

internal class OpenNewComerScreenHandler : suspend (
    Syntax<
            ActBaseState,
            ActBaseEffect
            >
) -> Unit {
    override suspend fun invoke(syntax: Syntax<
            ActBaseState,
            ActBaseEffect
            >) {
        syntax.postSideEffect(ActBaseEffect.OpenInviteTaskHomeScreen)
    }
}
