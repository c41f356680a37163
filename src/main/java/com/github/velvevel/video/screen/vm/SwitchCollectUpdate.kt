/*
 * Writes a toggled copy of a chapter into state. Items with type 0 are looked up by id in
 * chapterList and all others in pvList. The match is replaced by a copy holding the reverse
 * collect flag and count, so the caller passes the item as it was before the toggle.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.entity.video.VideoChapterDetailInfo
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.Syntax

internal class SwitchCollectUpdate(
    private val chapterInfo: VideoChapterDetailInfo
) {

    suspend operator fun invoke(
        syntax: Syntax<VideoDetailState, VideoDetailEffect>
    ) {
        if (chapterInfo.type == 0) {
            val index = syntax.state.chapterList.indexOfFirst {
                it.id == chapterInfo.id
            }
            // reduce swaps in a whole new state copy, so pvList and every other field keep their
            // current values.
            syntax.reduce {
                state.copy(
                    chapterList = state.chapterList.set(
                        index,
                        chapterInfo.copy(
                            isCollect = chapterInfo.isCollectReverseValue,
                            collectNum = chapterInfo.collectReverseNum
                        )
                    )
                )
            }
        } else {
            // Any type other than 0 is treated as a pv item.
            val index = syntax.state.pvList.indexOfFirst {
                it.id == chapterInfo.id
            }
            syntax.reduce {
                state.copy(
                    pvList = state.pvList.set(
                        index,
                        chapterInfo.copy(
                            isCollect = chapterInfo.isCollectReverseValue,
                            collectNum = chapterInfo.collectReverseNum
                        )
                    )
                )
            }
        }
    }
}
