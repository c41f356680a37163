package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.entity.mine.BuyResultInfo
import com.github.velvevel.core.rxhttp.error.errorMsg
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax

/**
 * Used as a catch handler. It emits nothing, so the flow ends without a result after the loading
 * dialog is hidden and the error toast is posted.
 */
internal class BuyChapterOnErrorBlock(
    private val syntax: Syntax<VideoDetailState, VideoDetailEffect>
) : suspend (FlowCollector<BuyResultInfo>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<BuyResultInfo>, e: Throwable) {
        syntax.reduce { state.copy(showLoadingDialog = false) }
        syntax.postSideEffect(VideoDetailEffect.Toast(e.errorMsg))
    }
}
