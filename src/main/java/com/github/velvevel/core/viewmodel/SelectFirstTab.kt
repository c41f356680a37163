/*
 * Posts the SelectFirstTab side effect without changing any state.
 */
package com.github.velvevel.core.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<GlobalState, GlobalEffect>.selectFirstTab(
) {
    postSideEffect(GlobalEffect.SelectFirstTab)
}
