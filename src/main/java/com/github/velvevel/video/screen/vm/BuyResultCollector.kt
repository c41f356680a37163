/*
 * Turns each purchase result into a Unit emission. It first posts the user info from the current
 * state with the diamond count replaced, then forwards Unit downstream.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.entity.mine.BuyResultInfo
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax

/**
 * 用购买结果中的钻石数刷新用户信息，再向下游发出 Unit。
 */
internal class BuyResultCollector(
    private val collector: FlowCollector<Unit>,
    private val syntax: Syntax<VideoDetailState, VideoDetailEffect>,
) : FlowCollector<BuyResultInfo> {
    override suspend fun emit(value: BuyResultInfo) {
        // If the state holds no user info, null is posted.
        UserRepository.userInfo.postValue(syntax.state.userInfo?.copy(diamond = value.diamond))
        collector.emit(Unit)
    }
}
