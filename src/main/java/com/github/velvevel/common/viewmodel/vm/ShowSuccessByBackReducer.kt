/*
 * Reducer that copies a fetched VideoTaskCenterInfo into WelfareState, shows the success page,
 * stops the refresh indicator and turns the task list into a persistent list. It matches
 * ShowSuccessReducer except that needReplaceTime, not isFirst, decides whether the server play
 * second is used.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.WelfareState
import com.github.velvevel.core.entity.video.VideoTaskCenterInfo
import com.github.velvevel.core.viewmodel.UiAction

import kotlinx.collections.immutable.toPersistentList

import org.orbitmvi.orbit.syntax.IntentContext

class ShowSuccessByBackReducer(
    private val info: VideoTaskCenterInfo,
    private val needReplaceTime: Boolean

) : (IntentContext<WelfareState>) -> WelfareState {
    override fun invoke(context: IntentContext<WelfareState>): WelfareState {
        //更新WelfareState数据，并设置uiAction
        val uiAction = UiAction.showSuccessPage()
        return context.state.copy(
            uiAction = uiAction,
            isRefreshing = false,
            coins = info.coins,
            balance = info.balance,
            rate = info.rate,
            desc = info.desc,
            videoTaskList = info.videoTask.toPersistentList(),
            // 需要替换时间时使用接口数据，否则使用当前缓存数据
            currentPlaySecond = if (needReplaceTime) {
                // For example, with a state value of 30 and a viewTime of 25, the result is 25
                // when needReplaceTime is true and 30 otherwise.
                info.viewTime
            } else context.state.currentPlaySecond,
            showSeeVideoTimeTask = info.activityStatus
        )
    }
}
