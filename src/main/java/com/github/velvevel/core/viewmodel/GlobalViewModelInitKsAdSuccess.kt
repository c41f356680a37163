package com.github.velvevel.core.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

/**
 * The Ks result is stored in hasKsInit, unlike the other success flags.
 */
private suspend fun Syntax<GlobalState, GlobalEffect>.initKsAdSuccess() = reduce {
    state.copy(hasKsInit = true)
}
