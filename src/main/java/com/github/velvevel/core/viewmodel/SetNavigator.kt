/*
 * Stores the given navigator in the global state by replacing the state with an updated copy.
 */
package com.github.velvevel.core.viewmodel

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<GlobalState, GlobalEffect>.setNavigator(
    navigator: DestinationsNavigator
) {
    reduce {
        state.copy(
            navigator = navigator
        )
    }
}
