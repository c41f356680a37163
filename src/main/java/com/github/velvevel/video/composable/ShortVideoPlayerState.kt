/*
 * Immutable playback snapshot whose defaults describe an unprepared player that still shows its
 * cover.
 */
package com.github.velvevel.video.composable

data class ShortVideoPlayerState(
    val prepared: Boolean = false,
    val playerState: PlayerState = PlayerState.INIT,
    val currentDuration: Int = 0,
    val totalDuration: Int = 0,
    val showCover: Boolean = true
)
