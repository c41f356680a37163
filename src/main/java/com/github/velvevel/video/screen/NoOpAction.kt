package com.github.velvevel.video.screen

// Callback that intentionally does nothing
private object NoOpAction : () -> Unit {
    /**
     * Single shared instance; invoking it changes no state and logs nothing.
     */
    override fun invoke() {}
}
