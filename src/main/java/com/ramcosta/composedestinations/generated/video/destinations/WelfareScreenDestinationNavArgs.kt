/*
 * Carries one flag, isFromVideoDetail, passed when navigating to the welfare screen.
 */
package com.ramcosta.composedestinations.generated.video.destinations

data class WelfareScreenDestinationNavArgs(
    val isFromVideoDetail: Boolean,
)
