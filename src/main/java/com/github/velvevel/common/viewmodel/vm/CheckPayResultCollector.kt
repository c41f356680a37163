/*
 * Wraps a downstream collector so each payment-check result first posts the updated diamond
 * balance to UserRepository.userInfo, then passes on unchanged; CheckPayResultFlow builds one per
 * collection.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.RechargeEffect
import com.github.velvevel.common.viewmodel.contract.RechargeState
import com.github.velvevel.core.entity.mine.CheckPayResultInfo
import com.github.velvevel.core.mmkv.UserRepository

import kotlinx.coroutines.flow.FlowCollector

import org.orbitmvi.orbit.syntax.Syntax

/**
 * 支付结果监测数据收集和处理
 */
internal class CheckPayResultCollector<T>(
    private val collector: FlowCollector<CheckPayResultInfo>,
    private val syntax: Syntax<RechargeState, RechargeEffect>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Every value must be a CheckPayResultInfo; another type throws ClassCastException before
        // anything is posted.
        val result = value as CheckPayResultInfo
        // Only diamond comes from the result; other user fields come from current state, and a
        // null state.userInfo posts null.
        UserRepository.userInfo.postValue(syntax.state.userInfo?.copy(diamond = result.diamond))
        collector.emit(result)
    }
}
