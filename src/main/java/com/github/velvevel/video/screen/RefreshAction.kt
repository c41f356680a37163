/*
 * Invoking this action asks the held WelfareVM to reload its data.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.common.viewmodel.vm.WelfareVM

private class RefreshAction(
    private val vm: WelfareVM,
) : () -> Unit {
    override fun invoke() {
        vm.refreshData()
    }
}
