/*
 * Composable page content for the detail pager: for each page scope it renders one VideoItem,
 * reading state from vmState and wiring the item's callbacks to action objects. The like and
 * collect actions capture the page scope, so each acts on that page's index. Video pause and
 * resume drive the welfare timer, and finishing playback moves the pager on and reports the task.
 */
package com.github.velvevel.video.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.github.velvevel.common.viewmodel.vm.ActBaseVM
import com.github.velvevel.common.viewmodel.vm.WelfareVM
import com.github.velvevel.core.entity.video.VideoDetailVideoInfo
import com.github.velvevel.video.screen.contract.VideoDetailState
import com.github.velvevel.video.screen.vm.VideoDetailVM
import com.lt.compose_views.compose_pager.ComposePagerScope
import com.lt.compose_views.compose_pager.ComposePagerState

internal class VideoItemContent(val videoId: String, val pagerState: ComposePagerState, val vmState: State<VideoDetailState>, val vm: VideoDetailVM, val actBaseVM: ActBaseVM, val welfareVM: WelfareVM) : @Composable (ComposePagerScope) -> Unit {
    @Composable
    override fun invoke(pagerScope: ComposePagerScope) {
        VideoItem(
            index = pagerScope.index,
            videoInfo = vmState.value.videoInfo ?: VideoDetailVideoInfo(id = videoId),
            pagerState = pagerState,
            chapterInfo = vmState.value.totalList[pagerScope.index],
            clearScreen = vmState.value.clearScreen,
            needPause = vmState.value.chooseChapterDialogIsShowing,
            onClickLike = SwitchLikeAction(vm, pagerScope),
            onClickCollect = SwitchCollectAction(vm, pagerScope),
            onClickClearScreen = SwitchClearScreenAction(vm),
            playOnceComplete = PageChangedAndReportAction(vm, actBaseVM, vmState),
            onVideoPause = PauseTimerAction(welfareVM),
            onVideoResume = StartTimerAction(welfareVM),
        )
    }
}
