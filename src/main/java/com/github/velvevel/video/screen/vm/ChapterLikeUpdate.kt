/*
 * Finds the entry with the same id and applies the matching like reducer: type 0 searches
 * chapterList and uses ChapterLikeReducer, and any other type searches pvList and uses
 * PvLikeReducer.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.entity.video.VideoChapterDetailInfo
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.Syntax

/**
 * * 更新分集列表(剧集+pv)的喜欢数量
 */
internal class ChapterLikeUpdate(
    private val chapterInfo: VideoChapterDetailInfo
) : suspend (Syntax<VideoDetailState, VideoDetailEffect>) -> Unit {

    override suspend operator fun invoke(syntax: Syntax<VideoDetailState, VideoDetailEffect>) {
        if (chapterInfo.type == 0) {
            // -1 means no match; the scan keeps the first equal id, so ids [7, 9, 9] searched for
            // 9 give index 1.
            var chapterIndex = -1
            for ((i, item) in syntax.state.chapterList.withIndex()) {
                if (item.id == chapterInfo.id) {
                    chapterIndex = i
                    break
                }
            }
            // With no match the state is left unchanged, so a reducer never gets a negative index.
            if (chapterIndex >= 0) {
                syntax.reduce(ChapterLikeReducer(chapterIndex, chapterInfo))
            }
        } else {
            var pvIndex = -1
            for ((i, item) in syntax.state.pvList.withIndex()) {
                if (item.id == chapterInfo.id) {
                    pvIndex = i
                    break
                }
            }
            if (pvIndex >= 0) {
                syntax.reduce(PvLikeReducer(pvIndex, chapterInfo))
            }
        }
    }
}
