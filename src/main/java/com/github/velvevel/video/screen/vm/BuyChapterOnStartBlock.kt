/*
 * Shows the loading dialog when a chapter purchase flow starts and emits nothing to the collector.
 * Its type fits Flow.onStart over a BuyResultInfo flow.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.entity.mine.BuyResultInfo
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax

internal class BuyChapterOnStartBlock(
    private val syntax: Syntax<VideoDetailState, VideoDetailEffect>
) : suspend (FlowCollector<BuyResultInfo>) -> Unit {
    /**
     * BuyChapterOnErrorBlock hides the dialog again on failure.
     */
    override suspend fun invoke(collector: FlowCollector<BuyResultInfo>) {
        syntax.reduce {
            state.copy(showLoadingDialog = true)
        }
    }
}
