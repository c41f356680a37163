/*
 * Click handler that selects reason 2 on the feedback view model.
 */
package com.github.velvevel.mine.screen

import com.github.velvevel.mine.screen.vm.FeedBackVM

class SetReasonTwoAction(private val vm: FeedBackVM):() -> Unit {
    override fun invoke() {
        vm.setReason(2)
    }
}
