/*
 * Starts the join flow by showing the loading dialog through SetJoiningReducer.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<ActBaseState, ActBaseEffect>.startJoinInvite() {
    reduce(SetJoiningReducer)
}
