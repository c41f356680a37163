/*
 * A stateless reducer: copy() replaces only chapterList and keeps the rest of VideoDetailState.
 * toPersistentList turns the mapped list back into a persistent list, and an empty chapterList
 * stays empty.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailState
import kotlinx.collections.immutable.toPersistentList
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * Builds a new chapterList whose entries are copies with no chapter chosen.
 */
internal object ClearBulkPurchaseReducer : (IntentContext<VideoDetailState>) -> VideoDetailState {

    override fun invoke(ctx: IntentContext<VideoDetailState>): VideoDetailState =
        ctx.state.run {
            copy(
                chapterList = chapterList.map {  info ->
                    info.copy(isChosen = false)
                }.toPersistentList()
            )
        }

}
