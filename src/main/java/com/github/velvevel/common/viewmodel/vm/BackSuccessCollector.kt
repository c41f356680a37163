/*
 * Applies fetched task-center data to the Orbit state by running ShowSuccessByBackReducer through
 * the given syntax, and passes needReplaceTime on so the reducer decides whether the play second
 * is overwritten.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.WelfareEffect
import com.github.velvevel.common.viewmodel.contract.WelfareState
import com.github.velvevel.core.entity.video.VideoTaskCenterInfo

import org.orbitmvi.orbit.syntax.Syntax

class BackSuccessCollector(
    private val syntax: Syntax<WelfareState, WelfareEffect>,
    private val needReplaceTime: Boolean
) {

    //直接用接口数据刷新状态
    suspend fun invoke(info: VideoTaskCenterInfo) {
        syntax.reduce(ShowSuccessByBackReducer(info, needReplaceTime))
    }

}
