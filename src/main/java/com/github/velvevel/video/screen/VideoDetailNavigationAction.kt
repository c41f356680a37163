/*
 * Callback that navigates to VideoDetailScreenDestination for one video and chapter. Its options
 * block only fires the analytics event from HomeShuajuPageOptions.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.core.entity.video.VideoInfo
import com.ramcosta.composedestinations.generated.video.destinations.VideoDetailScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

internal class VideoDetailNavigationAction(
    private val navigator: DestinationsNavigator,
    private val videoInfo: VideoInfo,
) : () -> Unit {
    override fun invoke() {
        // When videoInfo.chapter is null, an empty string is passed as the chapter id. The
        // destination therefore always receives a non-null value.
        navigator.navigate(
            VideoDetailScreenDestination.invoke(videoInfo.id, videoInfo.chapter?.id ?: "")
        ) { HomeShuajuPageOptions(this) }
    }
}
