/*
 * Clears the bulk purchase selection by reducing state with ClearBulkPurchaseReducer, without
 * posting any effect.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.Syntax

internal class ClearBulkPurchaseIntent{

    suspend operator fun invoke(syntax: Syntax<VideoDetailState, VideoDetailEffect>) = Unit.apply {
        syntax.reduce(ClearBulkPurchaseReducer)
    }
}
