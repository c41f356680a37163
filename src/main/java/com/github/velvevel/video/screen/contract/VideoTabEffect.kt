/*
 * One-off navigation events from the video tab: search, notice or login.
 */
package com.github.velvevel.video.screen.contract

sealed class VideoTabEffect {

    data object OpenSearchScreen : VideoTabEffect()

    data object OpenNoticeScreen : VideoTabEffect()

    data object OpenLoginScreen : VideoTabEffect()

}
