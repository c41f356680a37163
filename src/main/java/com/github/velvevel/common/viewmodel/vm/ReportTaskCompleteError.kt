package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.core.rxhttp.error.getErrorMsg

import kotlinx.coroutines.flow.FlowCollector

import org.orbitmvi.orbit.syntax.Syntax

internal class ReportTaskCompleteError(private val syntax: Syntax<ActBaseState, ActBaseEffect>) :
    suspend (FlowCollector<Any?>, Throwable) -> Unit {
    /**
     * A failed report only shows a toast; showLoadingDialog is not reset here, unlike the join
     * cleanup.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>, cause: Throwable) {
        syntax.postSideEffect(ActBaseEffect.Toast(text = cause.getErrorMsg()))
    }
}
