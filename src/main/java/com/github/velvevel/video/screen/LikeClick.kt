/*
 * Function object that forwards each invocation unchanged to the wrapped like callback.
 */
package com.github.velvevel.video.screen

class LikeClick(val onClickLike: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClickLike.invoke()
    }
}
