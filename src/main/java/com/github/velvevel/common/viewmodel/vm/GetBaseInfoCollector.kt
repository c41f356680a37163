/*
 * Puts the screen into its loading page whenever the base-info flow's collector is handed to it.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.core.entity.task.AppBaseInfo
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax

internal class GetBaseInfoCollector(private val syntax: Syntax<ActBaseState, ActBaseEffect>) :
    suspend (FlowCollector<AppBaseInfo>) -> Unit {
    /**
     * The collector is ignored, so nothing is emitted into the flow and only the state changes.
     */
    override suspend fun invoke(collector: FlowCollector<AppBaseInfo>) {
        syntax.reduce(GetBaseInfoLoadingReducer)
    }
}
