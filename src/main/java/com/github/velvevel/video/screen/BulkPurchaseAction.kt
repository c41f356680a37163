/*
 * Wraps the view model's bulkPurchase call as a no-argument callback object.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.video.screen.vm.VideoDetailVM

internal class BulkPurchaseAction(private val vm: VideoDetailVM) : () -> Unit {
    override fun invoke() {
        vm.bulkPurchase()
    }
}
