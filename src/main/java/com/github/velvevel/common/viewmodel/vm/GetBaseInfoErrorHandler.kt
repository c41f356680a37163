/*
 * Handles a failure in the base-info flow by moving the shared state to the error page, which
 * carries the error's message.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.core.entity.task.AppBaseInfo
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax

internal class GetBaseInfoErrorHandler(private val syntax: Syntax<ActBaseState, ActBaseEffect>) :
    suspend (FlowCollector<AppBaseInfo>, Throwable) -> Unit {
    /**
     * The collector goes unused, so no fallback AppBaseInfo is emitted in place of the failed
     * value.
     */
    override suspend fun invoke(collector: FlowCollector<AppBaseInfo>, error: Throwable) {
        syntax.reduce(GetBaseInfoErrorReducer(error))
    }
}
