package com.github.velvevel.core.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

/**
 * Applies firstRunReducer through reduce, so only firstRunApp changes in state.
 */
private suspend fun Syntax<GlobalState, GlobalEffect>.applyFirstRun(visible: Boolean) {
    reduce(firstRunReducer(visible))
}
