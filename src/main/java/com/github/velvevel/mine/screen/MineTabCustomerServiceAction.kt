/*
 * Wraps the Mine tab view model so that invoking it calls clickCustomerService.
 */
package com.github.velvevel.mine.screen

import com.github.velvevel.mine.screen.vm.MineTabVM

internal class MineTabCustomerServiceAction(private val mineTabVM: MineTabVM) : () -> Unit {
    override fun invoke() {
        mineTabVM.clickCustomerService()
    }
}
