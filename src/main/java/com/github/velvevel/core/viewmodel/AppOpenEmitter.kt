/*
 * Waits until state reports tencentPlayerInited, pauses a further 500 ms, then emits true to the
 * collector.
 */
package com.github.velvevel.core.viewmodel

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax

private suspend fun FlowCollector<Boolean>.emitAppOpenWhenReady(syntax: Syntax<GlobalState, GlobalEffect>) {
    // 等待播放器初始化完成
    while (!syntax.state.tencentPlayerInited) {
    }
    // 延迟500ms
    delay(500)
    // 发出开屏信号
    emit(true)
}
