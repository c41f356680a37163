/*
 * Sets the thirdInited state flag to true; repeated calls leave it true.
 */
package com.github.velvevel.core.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<GlobalState, GlobalEffect>.thirdInited() {
    reduce {
        state.copy(
            thirdInited = true
        )
    }
}
