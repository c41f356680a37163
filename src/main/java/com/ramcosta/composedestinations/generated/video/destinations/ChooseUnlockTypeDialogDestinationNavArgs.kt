package com.ramcosta.composedestinations.generated.video.destinations

/**
 * Navigation arguments required to navigate to [ChooseUnlockTypeDialogDestination].
 */
public data class ChooseUnlockTypeDialogDestinationNavArgs(
    val chapterId: String,
)
