/*
 * Posts the ShowTaskCompleteDialog side effect and leaves the state unchanged, so whatever
 * collects side effects shows the dialog.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<ActBaseState, ActBaseEffect>.showTaskCompleteDialogAction() {
    postSideEffect(
        ActBaseEffect.ShowTaskCompleteDialog
    )
}
