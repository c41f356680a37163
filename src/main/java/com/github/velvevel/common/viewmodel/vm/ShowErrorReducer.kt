/*
 * Reducer that switches the screen to the error page with the message getErrorMsg derives from the
 * captured throwable, leaving isRefreshing and loaded data as they are.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.WelfareState
import com.github.velvevel.core.rxhttp.error.getErrorMsg
import com.github.velvevel.core.viewmodel.UiAction

import org.orbitmvi.orbit.syntax.IntentContext

class ShowErrorReducer(private val e: Throwable) :
    (IntentContext<WelfareState>) -> WelfareState {
    override fun invoke(context: IntentContext<WelfareState>): WelfareState {
        return context.state.copy(
            uiAction = UiAction.showErrorPage(e.getErrorMsg())
        )
    }
}
