/*
 * Text-change callback that passes each new detail-reason string straight to the feedback view
 * model.
 */
package com.github.velvevel.mine.screen

import com.github.velvevel.mine.screen.vm.FeedBackVM

internal class SetDetailReasonAction(private val vm: FeedBackVM) : (String) -> Unit {
    override fun invoke(it: String) {
        vm.setDetailReason(it)
    }

}
