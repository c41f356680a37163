/*
 * Reduces state with ClearScreenReducer using the flag fixed at construction, so one instance
 * always sets clearScreen to the same value.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.Syntax

internal class ClearScreenIntent(private val enabled: Boolean) {

    suspend operator fun invoke(syntax: Syntax<VideoDetailState, VideoDetailEffect>) = Unit.apply {
        syntax.reduce(ClearScreenReducer(enabled))
    }
}
