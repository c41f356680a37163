/*
 * Toggles clear-screen by posting the inverse of the current state flag to the shared repository
 * instead of reducing the screen state directly.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.video.screen.contract.VideoSideEffect
import com.github.velvevel.video.screen.contract.VideoState
import org.orbitmvi.orbit.syntax.Syntax

internal fun VideoVM.switchClearScreen(syntax: Syntax<VideoState, VideoSideEffect>) {
    // postValue delivers later on the main thread, so a state of false posts true, and the screen
    // state changes only if some observer applies it.
    UserRepository.clearScreen.postValue(!syntax.state.clearScreen)
}
