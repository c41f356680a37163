/*
 * Orbit reduce step that replaces the user info held in RechargeState.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.RechargeEffect
import com.github.velvevel.common.viewmodel.contract.RechargeState
import com.github.velvevel.core.entity.UserInfo

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<RechargeState, RechargeEffect>.setUserInfo(info: UserInfo?) = reduce {
    // A null info is stored as is, so any earlier user info is cleared.
    state.copy(userInfo = info)
}
