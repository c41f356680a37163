/*
 * Handles a failed payment check by closing the loading dialog through ResetCheckState and then
 * telling RechargeVM to stop checking the order; the collector and exception arguments are not
 * read.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.RechargeEffect
import com.github.velvevel.common.viewmodel.contract.RechargeState
import com.github.velvevel.core.entity.mine.CheckPayResultInfo

import kotlinx.coroutines.flow.FlowCollector

import org.orbitmvi.orbit.syntax.Syntax

/**
 * 支付结果监测错误处理
 */
internal class CheckPayResultError(
    private val syntax: Syntax<RechargeState, RechargeEffect>,
    private val vm: RechargeVM
) {
    suspend operator fun invoke(collector: FlowCollector<CheckPayResultInfo>, e: Throwable) {
        syntax.reduce(ResetCheckState)
        // Needed because ResetCheckState keeps needCheckOrder as it is.
        vm.setNeedCheckOrder(false, "")
    }
}
