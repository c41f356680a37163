/*
 * Wraps a cancel callback as a Function0 that forwards every invocation.
 */
package com.github.velvevel.video.screen

private class CancelClickAction(private val cancelClick: () -> Unit) :
    Function0<Unit> {


    override fun invoke() {
        cancelClick()
    }
}
