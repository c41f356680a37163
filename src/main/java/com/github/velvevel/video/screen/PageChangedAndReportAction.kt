/*
 * Playback-complete callback that asks the detail view model to change page and then reports a
 * play-video task completion.
 */
package com.github.velvevel.video.screen

import androidx.compose.runtime.State
import com.github.velvevel.common.viewmodel.vm.ActBaseVM
import com.github.velvevel.core.entity.task.CurrentInviteTaskInfo
import com.github.velvevel.video.screen.contract.VideoDetailState
import com.github.velvevel.video.screen.vm.VideoDetailVM

internal class PageChangedAndReportAction(val vm: VideoDetailVM, val actBaseVM: ActBaseVM, val vmState: State<VideoDetailState>) : () -> Unit {
    override fun invoke() {
        // vmState is read when this runs, not when the object is built, so the current index is
        // used; a play index of 2 passes 3.
        vm.pageChanged(vmState.value.currentPlayIndex + 1)
        actBaseVM.reportTaskComplete(CurrentInviteTaskInfo.TASK_TYPE_PLAY_VIDEO)
    }
}
