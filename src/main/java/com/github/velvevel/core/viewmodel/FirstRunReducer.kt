package com.github.velvevel.core.viewmodel

import org.orbitmvi.orbit.syntax.IntentContext

/**
 * Returns a reducer that sets firstRun to visible, copying other fields unchanged.
 */
private fun firstRunReducer(visible: Boolean): IntentContext<GlobalState>.() -> GlobalState = {
    state.copy(firstRun = visible)
}
