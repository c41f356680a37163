/*
 * Wraps a delete callback as a Function0 that forwards every invocation.
 */
package com.github.velvevel.video.screen

private class DeleteClickAction(private val deleteClick: () -> Unit) :
    Function0<Unit> {


    override fun invoke() {
        deleteClick()
    }
}
