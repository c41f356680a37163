/*
 * Navigation callback equivalent to VideoDetailNavigationAction. It builds the destination with
 * call syntax instead of an explicit invoke, and logs through HomeShuajuPageOptions2.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.core.entity.video.VideoInfo
import com.ramcosta.composedestinations.generated.video.destinations.VideoDetailScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

internal class VideoDetailNavigationClick(
    private val navigator: DestinationsNavigator,
    private val videoInfo: VideoInfo
) : () -> Unit {
    override fun invoke() {
        // The chapter id falls back to an empty string when no chapter is set. The trailing lambda
        // only logs the event.
        navigator.navigate(
            VideoDetailScreenDestination(
                videoInfo.id,
                videoInfo.chapter?.id ?: ""
            )
        ) { HomeShuajuPageOptions2(this) }
    }
}
