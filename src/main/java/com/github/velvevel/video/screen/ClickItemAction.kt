/*
 * Binds one fixed index to an index callback, giving a no-argument click handler.
 */
package com.github.velvevel.video.screen

class ClickItemAction(
    private val onClickItem: (Int) -> Unit,
    private val index: Int,
) : () -> Unit {
   override fun invoke() {
        onClickItem(index)
    }
}
