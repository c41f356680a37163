/*
 * Wraps an item click callback as a Function0 that forwards every invocation.
 */
package com.github.velvevel.video.screen

class CollectScreenClick(private val onClickItem: () -> Unit) : Function0<Unit> {


    override fun invoke() {
        onClickItem()
    }
}
