/*
 * Marks the start of a task-center load in the Orbit state before any data arrives. The isFirst
 * flag chooses between the two private reducers below. A first load swaps the page to the loading
 * view. A later load keeps what is shown and sets isRefreshing, which ShowSuccessReducer,
 * ShowSuccessByBackReducer or ClearErrorReducer later turns off.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.WelfareEffect
import com.github.velvevel.common.viewmodel.contract.WelfareState
import com.github.velvevel.core.entity.video.VideoTaskCenterInfo
import com.github.velvevel.core.viewmodel.UiAction

import kotlinx.coroutines.flow.FlowCollector

import org.orbitmvi.orbit.syntax.IntentContext
import org.orbitmvi.orbit.syntax.Syntax

class GetDataCollector(
    private val isFirst: Boolean,
    private val syntax: Syntax<WelfareState, WelfareEffect>
) {

    suspend fun invoke(collector: FlowCollector<VideoTaskCenterInfo>) {
        if (isFirst) {
            // 首次加载
            syntax.reduce(firstLoadReducer)
        } else {
            // 非首次加载
            syntax.reduce(refreshReducer)
        }
    }

}

// A first load shows the loading page; a refresh keeps the content and shows the refresh indicator.
private val firstLoadReducer: (IntentContext<WelfareState>) -> WelfareState =
    { it.state.copy(uiAction = UiAction.showLoadingPage()) }

/**
 * Only isRefreshing changes here, so uiAction stays on the page already shown.
 */
private val refreshReducer: (IntentContext<WelfareState>) -> WelfareState =
    { it.state.copy(isRefreshing = true) }
