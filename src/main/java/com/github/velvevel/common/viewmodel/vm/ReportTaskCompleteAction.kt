package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState

import kotlinx.coroutines.flow.FlowCollector

import org.orbitmvi.orbit.syntax.Syntax

internal class ReportTaskCompleteAction(private val syntax: Syntax<ActBaseState, ActBaseEffect>) :
    suspend (FlowCollector<Any?>) -> Unit {
    /**
     * Takes no value and emits nothing to the collector; it only sets showLoadingDialog.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        syntax.reduce(ReportTaskCompleteReducer)
    }
}
