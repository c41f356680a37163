/*
 * Toggles clear-screen mode by posting the negation of the state's clearScreen to
 * UserRepository.clearScreen, and does not change the screen state itself.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.Syntax

class SwitchClearScreenAction {
    suspend operator fun invoke(syntax: Syntax<VideoDetailState, VideoDetailEffect>) {
        syntax.state.run {
            UserRepository.clearScreen.postValue(!clearScreen)
        }
    }
}
