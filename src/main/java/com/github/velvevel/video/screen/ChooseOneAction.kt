/*
 * Adapts an Int callback so each received index goes straight to bulkPurchaseChooseOne.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.video.screen.vm.VideoDetailVM

internal class ChooseOneAction(private val vm: VideoDetailVM) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        vm.bulkPurchaseChooseOne(p1)
    }
}
