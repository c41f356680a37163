/*
 * First step of a play-address flow: before any address arrives it sets showLoadingDialog to true,
 * and onUrlFlowCompletion sets it back to false.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.entity.video.VideoUrlInfo
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState

import kotlinx.coroutines.flow.FlowCollector

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<VideoDetailState, VideoDetailEffect>.onUrlFlowStart(
    collector: FlowCollector<VideoUrlInfo>,
) {
    reduce(StartLoadingReducer)
}
