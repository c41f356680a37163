/*
 * Function object that forwards each invocation unchanged to the wrapped collect callback.
 */
package com.github.velvevel.video.screen

class CollectClick(val onClickCollect: () -> Unit) : (()->Unit) {
    override fun invoke() {
        onClickCollect.invoke()
    }
}
