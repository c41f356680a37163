/*
 * Pushes a possibly null user into the Orbit state, calling the view model's getBaseInfo first
 * when a non-null user differs from the stored one.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.isDiffUser
import com.github.velvevel.core.viewmodel.UiAction
import org.orbitmvi.orbit.syntax.Syntax

internal class UserObserverBlock(private val info: UserInfo?, private val viewModel: ActBaseVM) {
    suspend fun invoke(syntax: Syntax<ActBaseState, ActBaseEffect>) {
        // This check runs before any reduce, so the state still holds the previous user.
        if (info != null && syntax.state.userInfo.isDiffUser(info)) {
            viewModel.getBaseInfo()
        }
        // A null user also switches uiAction to the loading page.
        if (info == null) {
            syntax.reduce { state.copy(userInfo = null, uiAction = UiAction.showLoadingPage()) }
        } else {
            syntax.reduce { state.copy(userInfo = info) }
        }
    }

}
