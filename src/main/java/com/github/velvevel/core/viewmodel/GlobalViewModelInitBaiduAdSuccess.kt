/*
 * Orbit reducer that sets baiduADInitSuccess to true in GlobalState, keeping other fields.
 */
package com.github.velvevel.core.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

private suspend fun Syntax<GlobalState, GlobalEffect>.initBaiduAdSuccess() = reduce {
    state.copy(baiduADInitSuccess = true)
}
