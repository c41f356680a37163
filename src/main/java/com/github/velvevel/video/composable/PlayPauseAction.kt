/*
 * Toggles a shared player state: PLAYING becomes PAUSE, and every other state, including INIT,
 * LOADING and END, becomes PLAYING.
 */
package com.github.velvevel.video.composable

import androidx.compose.runtime.MutableState

private class PlayPauseAction(
    private val playerState: MutableState<PlayerState>
) : () -> Unit {
    override fun invoke() {
        playerState.value =
            when (playerState.value) {
                PlayerState.PLAYING -> PlayerState.PAUSE
                else -> PlayerState.PLAYING
            }
    }
}
