/*
 * Routes a task failure to a toast or an error page, depending on whether a click started the
 * join.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.core.rxhttp.error.getErrorMsg
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<ActBaseState, ActBaseEffect>.reportTaskError(
    joinFromClick: Boolean,
    error: Throwable,
) {
    // A click gets a passing message; other failures swap uiAction for an error page through
    // ShowErrorPageReducer.
    if (joinFromClick) {
        postSideEffect(ActBaseEffect.Toast(error.getErrorMsg()))
    } else {
        reduce(ShowErrorPageReducer(error))
    }
}
