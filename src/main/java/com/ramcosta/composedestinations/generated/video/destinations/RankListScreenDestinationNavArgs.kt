package com.ramcosta.composedestinations.generated.video.destinations

/**
 * Navigation arguments required to navigate to [RankListScreenDestination].
 */
public data class RankListScreenDestinationNavArgs(
    val typeId: String = "",
    val typeName: String = "",
)
