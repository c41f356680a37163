/*
 * Wraps the choose-all callback in a named function object that simply calls it.
 */
package com.github.velvevel.video.screen

class NoCheckTapClickAction(private val onClickChooseAll: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClickChooseAll()
    }
}
