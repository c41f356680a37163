/*
 * Turns a fixed index into a Boolean toggle handler that ignores the Boolean.
 */
package com.github.velvevel.video.screen

internal class ToggleAction(
    private val onClickItem: (Int) -> Unit,
    private val index: Int,
) : (Boolean) -> Unit {
   override fun invoke(p1: Boolean) {
        onClickItem(index)
    }
}
