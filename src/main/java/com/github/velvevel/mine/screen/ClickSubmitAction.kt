/*
 * Click handler that forwards a submit tap to the feedback view model's clickSubmit.
 */
package com.github.velvevel.mine.screen

import com.github.velvevel.mine.screen.vm.FeedBackVM

internal class ClickSubmitAction(private val vm: FeedBackVM) : () -> Unit {

    override fun invoke() {
        vm.clickSubmit()
    }
}
