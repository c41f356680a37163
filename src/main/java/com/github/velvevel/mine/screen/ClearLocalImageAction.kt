/*
 * Click handler that clears the feedback view model's local image by setting it to null.
 */
package com.github.velvevel.mine.screen

import com.github.velvevel.mine.screen.vm.FeedBackVM

class ClearLocalImageAction(private val vm: FeedBackVM):() -> Unit {
    override fun invoke() {
        vm.setLocalImage(null)
    }

}
