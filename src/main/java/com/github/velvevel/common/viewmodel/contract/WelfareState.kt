/*
 * Immutable screen state holding loading and refresh flags, user and wallet figures, video
 * playback position and a list of video tasks. The progress methods measure the step leading up to
 * the first unfinished task, from the previous task's time to that task's time. When the list is
 * empty or every task is finished, both return 100, so the bar reads full.
 */
package com.github.velvevel.common.viewmodel.contract

import androidx.compose.ui.geometry.Offset
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.video.VideoTaskInfo
import com.github.velvevel.core.viewmodel.UiAction
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

data class WelfareState(
    val uiAction: UiAction = UiAction.showLoadingPage(),
    val showLoadingDialog: Boolean = false,
    val isRefreshing: Boolean = false,
    val userInfo: UserInfo? = null,
    val redOffset: Offset = Offset.Zero,
    val currentPlaySecond: Long = 0,
    val isVideoPlaying: Boolean = false,
    val coins:Double = 0.0,
    val balance:Double = 0.0,
    val rate:String = "",
    val desc:String = "",
    val videoTaskList: PersistentList<VideoTaskInfo> = persistentListOf(),
    val showGif:Boolean = false,
    val showSeeVideoTimeTask:Boolean = false
) {
    val showWithdrawalBtn
        get() = true

    // Seconds played since the last completed task threshold
    fun getProgress():Long{
        // indexOfFirst gives -1 when nothing is unfinished, which fails the indices check. With
        // times 30, 60 and 120, index 1 unfinished and 45 seconds played, the result is 15.
        val currentMaxIndex = videoTaskList.indexOfFirst { it.status == VideoTaskInfo.STATUS_UNFINISHED }
        return if (currentMaxIndex in videoTaskList.indices ){
            // At index 0, getOrNull(-1) is null, so the step starts from zero.
            val current = videoTaskList.getOrNull(currentMaxIndex-1)?.time ?: 0
            currentPlaySecond - current
        }else{
            100L
        }

    }

    // Length of the current task step, from the previous threshold to the next one
    fun getMaxProgress():Long{
        val currentMaxIndex = videoTaskList.indexOfFirst { it.status == VideoTaskInfo.STATUS_UNFINISHED }
        return if (currentMaxIndex in videoTaskList.indices ){
            // With the same times, this step is 60 minus 30, giving 30.
            val currentMax = videoTaskList[currentMaxIndex].time
            val current = videoTaskList.getOrNull(currentMaxIndex-1)?.time ?: 0
            (currentMax - current).toLong()
        }else{
            100
        }

    }

    /**
     * Shown only when there are tasks and the flag is set.
     */
    val showSeeVideoTask:Boolean
        get() = videoTaskList.isNotEmpty() && showSeeVideoTimeTask
}
