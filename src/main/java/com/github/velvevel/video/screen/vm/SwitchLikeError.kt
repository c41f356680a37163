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
        // switchLike stores the reverse of what it is given, so handing it the toggled item puts
        // the like state back to what it was before the failed request.
        vm.switchLike(chapterInfo.copy(likeNum = chapterInfo.likeReverseNum, isLike = chapterInfo.isLikeReverseValue))
        syntax.postSideEffect(VideoDetailEffect.Toast(throwable.getErrorMsg()))
    }
}
