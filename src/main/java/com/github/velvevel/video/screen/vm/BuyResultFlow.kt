/*
 * Wraps a purchase-result flow as a Unit flow. Each collect starts collecting the source, and
 * every result updates the user's diamonds through BuyResultCollector before the downstream
 * collector receives Unit.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.entity.mine.BuyResultInfo
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax

/**
 * 把购买结果流映射为 Unit 流，每个结果交给 BuyResultCollector 处理。
 */
internal class BuyResultFlow(
    private val source: Flow<BuyResultInfo>,
    private val syntax: Syntax<VideoDetailState, VideoDetailEffect>,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(BuyResultCollector(collector, syntax))
    }
}
