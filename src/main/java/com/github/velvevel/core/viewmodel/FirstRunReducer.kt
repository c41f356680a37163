package com.github.velvevel.core.viewmodel

import org.orbitmvi.orbit.syntax.IntentContext

/**
 * Returns a reducer that sets firstRunApp to visible, copying other fields unchanged.
 */
internal fun firstRunReducer(visible: Boolean): IntentContext<GlobalState>.() -> GlobalState = {
    state.copy(firstRunApp = visible)
}
