/*
 * Sets isChosen on every chapter to the current bulkPurchaseIsChooseAll value in one reduce, so
 * that flag must already hold the wanted value when this runs; an empty chapter list stays empty.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import kotlinx.collections.immutable.toPersistentList
import org.orbitmvi.orbit.syntax.Syntax

/**
 * 批量购买选择所有剧集
 */
internal class BulkPurchaseChooseAllBlock : suspend (Syntax<VideoDetailState, VideoDetailEffect>) -> Unit {
    override suspend fun invoke(syntax: Syntax<VideoDetailState, VideoDetailEffect>) {
        syntax.reduce {
            state.copy(chapterList = state.chapterList.map {
                it.copy(isChosen = state.bulkPurchaseIsChooseAll)
            }.toPersistentList())
        }
    }
}
