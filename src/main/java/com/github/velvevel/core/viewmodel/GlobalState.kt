/*
 * Immutable snapshot of app-wide UI and startup state: an optional navigator, a tri-state
 * first-run flag, per-SDK initialisation flags, and current screen, novel and tab selections.
 */
package com.github.velvevel.core.viewmodel

import androidx.compose.runtime.Stable
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Every property is a val, so a change means building a new instance, and equality compares all
 * constructor properties.
 */
@Stable
data class GlobalState(
    val navigator: DestinationsNavigator? = null,
    val firstRunApp: Boolean? = null,
    val tencentPlayerInited: Boolean = false,
    val ksADInitSuccess: Boolean = false,
    val gdtADInitSuccess: Boolean = false,
    val baiduADInitSuccess: Boolean = false,
    val csjADInitSuccess: Boolean = false,
    val takuAdInitSuccess: Boolean = false,
    val thirdInited: Boolean = false,
    val topScreen: String = "",
    val startShowAd: Boolean = false,
    val novelId: String = "",
    val playUIVisible: Boolean = false,
    val selectBottomTab: Int = 0,
) {
    /**
     * This is true only when all five ad flags are true, so one false flag makes it false. It is
     * computed on each read and is not part of equals or copy.
     */
    val adStartSuccess: Boolean get() = ksADInitSuccess && gdtADInitSuccess && baiduADInitSuccess && csjADInitSuccess && takuAdInitSuccess
}
