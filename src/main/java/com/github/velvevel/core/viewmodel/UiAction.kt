/*
 * Pairs a page-state value with an optional message and is Parcelable so it can travel in a
 * Bundle; the companion factories build each state, and only the error factory sets a message.
 */
package com.github.velvevel.core.viewmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UiAction(
    val value: UIActionValue,
    val message: String? = null
) : Parcelable {
    companion object {
        fun showLoadingPage(): UiAction = UiAction(value = UIActionValue.ShowLoadingPage)

        fun showSuccessPage(): UiAction = UiAction(value = UIActionValue.ShowSuccessPage)

        fun showErrorPage(message: String): UiAction = UiAction(value = UIActionValue.ShowErrorPage, message = message)

        fun showEmptyPage(): UiAction = UiAction(value = UIActionValue.ShowEmptyPage)

        fun none(): UiAction = UiAction(value = UIActionValue.NONE)
    }
}
