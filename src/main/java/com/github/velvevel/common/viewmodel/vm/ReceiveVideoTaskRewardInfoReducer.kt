/*
 * Builds the welfare state shown after video task center info loads: the success page, refreshing
 * stopped, and the server's coins, balance, rate, description, task list and viewing-time task
 * flag.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.WelfareState
import com.github.velvevel.core.entity.video.VideoTaskCenterInfo
import com.github.velvevel.core.viewmodel.UiAction
import kotlinx.collections.immutable.toPersistentList
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * Holds one fetched info and copies it into the current state when invoked; for example, a
 * currentPlaySecond of 45 with a viewTime of 120 keeps 45, while 0 takes 120.
 */
internal class ReceiveVideoTaskRewardInfoReducer(private val info: VideoTaskCenterInfo) :
    (IntentContext<WelfareState>) -> WelfareState {
    override fun invoke(context: IntentContext<WelfareState>) = context.state.copy(
        uiAction = UiAction.showSuccessPage(),
        isRefreshing = false,
        //服务器返回的播放时间
        //首次进入时 currentPlaySecond = 0 更新
        //二次进入 则使用 currentPlaySecond 当前播放时间作为继续播放时间
        currentPlaySecond = if (context.state.currentPlaySecond == 0L) info.viewTime else context.state.currentPlaySecond,
        coins = info.coins,
        balance = info.balance,
        rate = info.rate,
        desc = info.desc,
        videoTaskList = info.videoTask.toPersistentList(),
        showSeeVideoTimeTask = info.activityStatus
    )
}
