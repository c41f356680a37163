/*
 * Records the name of the top screen in the global state.
 */
package com.github.velvevel.core.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<GlobalState, GlobalEffect>.setTopScreen(screen: String?) {
    reduce {
        // A null name is stored as an empty string.
        state.copy(
            topScreen = screen.orEmpty()
        )
    }
}
