/*
 * Reducer that puts a loaded response into VideoDetailState. It switches to the success page,
 * copies the video id and info, stores both chapter lists as persistent lists and sets the play
 * position.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.entity.video.HomeInfoData
import com.github.velvevel.core.entity.video.VideoChapterDetailInfo
import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.video.screen.contract.VideoDetailState
import kotlinx.collections.immutable.toPersistentList
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * currentPlayIndex may arrive as -1 when the chapter id was not found; invoke maps that to 0, so
 * state never holds a negative index.
 */
class ApplySuccessReducer(
    private val data: HomeInfoData,
    private val chapterList: List<VideoChapterDetailInfo>,
    private val pvList: List<VideoChapterDetailInfo>,
    private val currentPlayIndex: Int
) : (IntentContext<VideoDetailState>) -> VideoDetailState {

    override fun invoke(
        ctx: IntentContext<VideoDetailState>
    ): VideoDetailState {
        // Fields not named here, such as chapterId and isClearCache, keep their previous values.
        return ctx.state.copy(
            videoId = data.video.id,
            uiAction = UiAction.showSuccessPage(),
            videoInfo = data.video,
            chapterList = chapterList.toPersistentList(),
            pvList = pvList.toPersistentList(),
            currentPlayIndex = if (currentPlayIndex == -1) {
                0
            } else {
                currentPlayIndex
            }
        )
    }
}
