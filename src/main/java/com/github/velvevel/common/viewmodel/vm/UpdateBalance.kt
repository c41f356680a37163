/*
 * Orbit intent step that stores a new balance in the welfare state by reducing with
 * UpdateBalanceReducer.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.WelfareEffect
import com.github.velvevel.common.viewmodel.contract.WelfareState

import org.orbitmvi.orbit.syntax.Syntax

suspend fun Syntax<WelfareState, WelfareEffect>.updateBalance(balance: Double) {
    reduce(UpdateBalanceReducer(balance))
}
