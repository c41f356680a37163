/*
 * Marks a base-info load as done by copying the state with uiAction set to the success page, and
 * changes nothing else.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.core.viewmodel.UiAction
import org.orbitmvi.orbit.syntax.IntentContext

internal object GetBaseInfoSuccessReducer : (IntentContext<ActBaseState>) -> ActBaseState {
    override fun invoke(context: IntentContext<ActBaseState>): ActBaseState =
        context.state.copy(uiAction = UiAction.showSuccessPage())
}
