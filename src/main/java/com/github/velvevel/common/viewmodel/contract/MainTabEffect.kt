/*
 * One-off events for the main tab; switching the video tab index is the only kind.
 */
package com.github.velvevel.common.viewmodel.contract

sealed class MainTabEffect {
    data class ChangeVideoTabIndex(val index: Int) : MainTabEffect()
}
