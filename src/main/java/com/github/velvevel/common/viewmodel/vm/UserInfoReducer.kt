/*
 * Holds a nullable UserInfo; invoked with Orbit's intent context, it returns a state copy whose
 * userInfo is that value, null included.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.WelfareState
import com.github.velvevel.core.entity.UserInfo

import org.orbitmvi.orbit.syntax.IntentContext

internal class UserInfoReducer(private val info: UserInfo?) :
    (IntentContext<WelfareState>) -> WelfareState {
    override fun invoke(context: IntentContext<WelfareState>): WelfareState {
        return context.state.copy(
            userInfo = info
        )
    }
}
