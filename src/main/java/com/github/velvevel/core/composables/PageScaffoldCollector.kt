/*
 * Collects each new back stack and sets the shared boolean state to true only when no entry has
 * the route "MainScreen".
 */
package com.github.velvevel.core.composables

import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry

import com.ramcosta.composedestinations.utils.route

import kotlinx.coroutines.flow.FlowCollector

internal class PageScaffoldCollector<T>(
    private val hasMainScreenDelegate: MutableState<Boolean>
) : FlowCollector<List<NavBackStackEntry>> {
    override suspend fun emit(value: List<NavBackStackEntry>) {
        val state = hasMainScreenDelegate
        val iterator = value.iterator()
        var o: NavBackStackEntry?
        do {
            if (!iterator.hasNext()) {
                o = null
                break
            }
            o = iterator.next()
        } while (o!!.route().route != "MainScreen")
        // Example: for the stack [Home, MainScreen], the loop stops at MainScreen and o is
        // non-null, so the state becomes false. For an empty stack or one without MainScreen, o is
        // null, so the state becomes true.
        state.value = o == null
    }
}
