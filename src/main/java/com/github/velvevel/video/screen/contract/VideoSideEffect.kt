/*
 * One-shot events for the video screen's UI; each case is a singleton except Toast, which carries
 * its text.
 */
package com.github.velvevel.video.screen.contract

sealed class VideoSideEffect {
    data object OpenLogin : VideoSideEffect()

    data class Toast(val text: String) : VideoSideEffect()

    data object PlayNext : VideoSideEffect()

    data object VideoLikeSuccess : VideoSideEffect()

    data object VideoCollectSuccess : VideoSideEffect()
}
