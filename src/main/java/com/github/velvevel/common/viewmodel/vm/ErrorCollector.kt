/*
 * Handles a failed task-center load: it always posts a toast with the error message first, then
 * picks a reducer by isFirst.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.WelfareEffect
import com.github.velvevel.common.viewmodel.contract.WelfareState
import com.github.velvevel.core.entity.video.VideoTaskCenterInfo
import com.github.velvevel.core.rxhttp.error.getErrorMsg

import kotlinx.coroutines.flow.FlowCollector

import org.orbitmvi.orbit.syntax.Syntax

class ErrorCollector(
    private val isFirst: Boolean,
    private val syntax: Syntax<WelfareState, WelfareEffect>
) {

    suspend fun invoke(collector: FlowCollector<VideoTaskCenterInfo>, e: Throwable) {
        syntax.postSideEffect(WelfareEffect.Toast(e.getErrorMsg()))
        // A first load has no content yet, so the error page replaces the screen; a later failure
        // keeps the shown data and only stops the refresh indicator.
        if (isFirst) {
            syntax.reduce(ShowErrorReducer(e))
        } else {
            syntax.reduce(ClearErrorReducer)
        }
    }

}
