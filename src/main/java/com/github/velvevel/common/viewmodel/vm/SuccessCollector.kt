/*
 * Applies a successful load result to the state by running ShowSuccessReducer through the Orbit
 * syntax, and passes isFirst on so it decides whether the server play time is used.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.WelfareEffect
import com.github.velvevel.common.viewmodel.contract.WelfareState
import com.github.velvevel.core.entity.video.VideoTaskCenterInfo

import org.orbitmvi.orbit.syntax.Syntax

class SuccessCollector(
    private val syntax: Syntax<WelfareState, WelfareEffect>,
    private val isFirst:Boolean
) {
    suspend fun invoke(info: VideoTaskCenterInfo) {
        syntax.reduce(ShowSuccessReducer(info, isFirst))
    }
}
