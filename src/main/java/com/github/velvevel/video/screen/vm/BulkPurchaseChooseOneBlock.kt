/*
 * Flips isChosen of the chapter at index and replaces only that element of the persistent list. An
 * index outside chapterList throws IndexOutOfBoundsException before any state change.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.Syntax

/**
 * 批量购买切换单个剧集的选中状态
 */
internal class BulkPurchaseChooseOneBlock(private val index: Int) :
    suspend (Syntax<VideoDetailState, VideoDetailEffect>) -> Unit {
    override suspend fun invoke(syntax: Syntax<VideoDetailState, VideoDetailEffect>) {
        val item = syntax.state.chapterList[index]
        syntax.reduce {
            state.copy(chapterList = state.chapterList.set(index, item.copy(isChosen = !item.isChosen)))
        }
    }
}
