/*
 * Wraps a supplied lambda in a Function0 class and calls it unchanged each time.
 */
package com.github.velvevel.task.screen

internal class OpenClickAction(private val onClickBtnOpen: () -> Unit) :  Function0<Unit> {
    override fun invoke() = onClickBtnOpen()
}
