/*
 * Exposes the view model's bulkPurchaseChooseAll call as a no-argument callback object.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.video.screen.vm.VideoDetailVM

internal class ChooseAllAction(private val vm: VideoDetailVM) : () -> Unit {
    override fun invoke() {
        vm.bulkPurchaseChooseAll()
    }
}
