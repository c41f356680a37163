/*
 * Reducer used after a successful load. It copies coins, balance, rate, desc, the task list and
 * the activity status from the response into WelfareState, shows the success page and clears
 * isRefreshing.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.WelfareState
import com.github.velvevel.core.entity.video.VideoTaskCenterInfo
import com.github.velvevel.core.viewmodel.UiAction

import kotlinx.collections.immutable.toPersistentList

import org.orbitmvi.orbit.syntax.IntentContext

class ShowSuccessReducer(
    private val info: VideoTaskCenterInfo,
    private val isFirst: Boolean
) :
    (IntentContext<WelfareState>) -> WelfareState {
    override fun invoke(context: IntentContext<WelfareState>): WelfareState {
        val uiAction = UiAction.showSuccessPage()
        return context.state.copy(
            uiAction = uiAction,
            isRefreshing = false,
            coins = info.coins,
            balance = info.balance,
            rate = info.rate,
            desc = info.desc,
            videoTaskList = info.videoTask.toPersistentList(),
            // 第一次进入时使用接口数据，否则使用当前缓存数据
            currentPlaySecond = if (isFirst) {
                // Only a first load takes viewTime; later ones keep the value held in state, which
                // IncrementPlaySecondReducer advances. For example, a state value of 120 and a
                // server value of 90 give 120 unless isFirst.
                info.viewTime
            } else context.state.currentPlaySecond,
            showSeeVideoTimeTask = info.activityStatus
        )
    }
}
