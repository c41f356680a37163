/*
 * Effects sent by the new-comer dialog, such as a toast carrying text.
 */
package com.github.velvevel.task.screen.contract

sealed class NewComerDialogEffect {
    data class Toast(val text: String) : NewComerDialogEffect()
}
