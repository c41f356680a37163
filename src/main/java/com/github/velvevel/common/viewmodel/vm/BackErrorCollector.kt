/*
 * Handles a flow error by doing nothing, so state, side effects and the collector stay untouched.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.core.entity.video.VideoTaskCenterInfo

import kotlinx.coroutines.flow.FlowCollector

class BackErrorCollector() {

    // 错误直接忽略
    suspend fun invoke(collector: FlowCollector<VideoTaskCenterInfo>, e: Throwable) {}

}
