/*
 * Decorates a flow of payment-check results so that every collection sends values through
 * CheckPayResultCollector, which updates the stored diamond balance before the caller's collector
 * receives them.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.RechargeEffect
import com.github.velvevel.common.viewmodel.contract.RechargeState
import com.github.velvevel.core.entity.mine.CheckPayResultInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.orbitmvi.orbit.syntax.Syntax

/**
 * 支付结果监测Flow处理
 */
internal class CheckPayResultFlow(
    private val flow: Flow<CheckPayResultInfo>,
    private val syntax: Syntax<RechargeState, RechargeEffect>
) : Flow<CheckPayResultInfo> {
    override suspend fun collect(collector: FlowCollector<CheckPayResultInfo>) {
        // Each collect call builds a fresh wrapper around the caller's collector.
        flow.collect(CheckPayResultCollector(collector, syntax))
    }
}
