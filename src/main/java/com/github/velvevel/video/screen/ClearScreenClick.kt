/*
 * Function object that forwards each invocation to the wrapped clear-screen callback.
 */
package com.github.velvevel.video.screen

class ClearScreenClick(val onClickClearScreen: () -> Unit):() -> Unit {
    override fun invoke() {
        onClickClearScreen.invoke()
    }
}
