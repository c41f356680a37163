/*
 * Carries the videoId and chapterId strings used when navigating to the video detail screen.
 */
package com.ramcosta.composedestinations.generated.video.destinations

data class VideoDetailScreenDestinationNavArgs(
    val videoId: String,
    val chapterId: String,
)
