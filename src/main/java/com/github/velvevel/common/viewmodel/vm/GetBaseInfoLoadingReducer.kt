/*
 * Moves the base-info screen to its loading page by copying the state with a new uiAction, and
 * leaves every other field as it was.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.core.viewmodel.UiAction
import org.orbitmvi.orbit.syntax.IntentContext

internal object GetBaseInfoLoadingReducer : (IntentContext<ActBaseState>) -> ActBaseState {
    override fun invoke(context: IntentContext<ActBaseState>): ActBaseState =
        context.state.copy(uiAction = UiAction.showLoadingPage())
}
