/*
 * Callback object whose invocation does nothing, for places needing a no-argument action.
 */
package com.github.velvevel.mine.screen

private object MineTabScreenPreviewAction : () -> Unit {
    override fun invoke() {
    }
}
