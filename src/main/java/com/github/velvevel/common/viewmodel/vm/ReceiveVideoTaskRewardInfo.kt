/*
 * Applies fetched video task center info to the welfare state by reducing with
 * ReceiveVideoTaskRewardInfoReducer inside an Orbit intent.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.WelfareEffect
import com.github.velvevel.common.viewmodel.contract.WelfareState
import com.github.velvevel.core.entity.video.VideoTaskCenterInfo
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<WelfareState, WelfareEffect>.receiveVideoTaskRewardInfo(
    info: VideoTaskCenterInfo
) =
    reduce(ReceiveVideoTaskRewardInfoReducer(info))
