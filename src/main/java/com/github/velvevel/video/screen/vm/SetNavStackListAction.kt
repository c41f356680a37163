/*
 * Stores the given navigation back stack entries in the screen state by reducing with
 * SetNavStackListReducer, and posts no side effect.
 */
package com.github.velvevel.video.screen.vm

import androidx.navigation.NavBackStackEntry
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.Syntax

class SetNavStackListAction(private val list: List<NavBackStackEntry>) {
    suspend operator fun invoke(syntax: Syntax<VideoDetailState, VideoDetailEffect>) {
        syntax.reduce(SetNavStackListReducer(list))
    }
}
