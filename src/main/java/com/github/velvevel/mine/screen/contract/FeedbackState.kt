/*
 * Immutable feedback screen state, starting on the success page with feed type 1, an empty reason
 * and no local image.
 */
package com.github.velvevel.mine.screen.contract

import com.github.velvevel.core.viewmodel.UiAction

data class FeedbackState(
    val uiAction: UiAction = UiAction.showSuccessPage(),
    val showLoadingDialog: Boolean = false,
    val feedType: Int = 1,
    val detailReason: String = "",
    val localImage: String? = null,
)
