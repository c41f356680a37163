package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.entity.video.VideoChapterDetailInfo
import com.github.velvevel.core.rxhttp.error.getErrorMsg
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax

internal class SwitchLikeError(
    private val vm: VideoDetailVM,
    private val chapterInfo: VideoChapterDetailInfo,
    private val syntax: Syntax<VideoDetailState, VideoDetailEffect>
) {

    suspend operator fun invoke(
        collector: FlowCollector<Any>,
        throwable: Throwable
    ) {
        // Calling switchLike again reverses the earlier toggle, so the like state returns to what
        // it was before the failed request.
        vm.switchLike(chapterInfo)
        syntax.postSideEffect(VideoDetailEffect.Toast(throwable.getErrorMsg()))
    }
}
