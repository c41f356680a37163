/*
 * A function object that takes a refresh layout state and does nothing with it.
 */
package com.github.velvevel.video.screen

import com.lt.compose_views.refresh_layout.RefreshLayoutState

internal object RefreshStateInitializer
    : (RefreshLayoutState) -> Unit {
    override fun invoke(state: RefreshLayoutState) = Unit
}
