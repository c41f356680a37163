/*
 * Start-screen effects: a text toast, or a request to show the exit dialog.
 */
package com.github.velvevel.task.screen.contract

sealed class NewComerStartEffect {
    data class Toast(val text: String) : NewComerStartEffect()
    data object ShowExitNewComerStartScreenDialog : NewComerStartEffect()
}
