/*
 * Supplies a shared no-argument function object whose invocation does nothing.
 */
package com.github.velvevel.task.screen

internal object InviteNewComerTaskComplete1PreviewAction1 : () -> Unit {
    override fun invoke() {
    }
}
