/*
 * Wraps an edit callback as a Function0 that forwards every invocation.
 */
package com.github.velvevel.video.screen

private class EditClickAction(private val editClick: () -> Unit) :
    Function0<Unit> {


    override fun invoke() {
        editClick()
    }
}
