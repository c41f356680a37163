/*
 * Immutable main-screen state holding whether the first bottom sheet is visible, hidden by
 * default.
 */
package com.soldelor.hmjc.main.contract

data class MainState(
    val showBottomSheet1: Boolean = false
)
