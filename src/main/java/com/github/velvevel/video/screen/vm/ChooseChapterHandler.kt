/*
 * After a purchase, marks every chapter as bought. It then either closes the chapter dialog and
 * requests the URL for the found position, or closes the loading dialog.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.Syntax

/**
 * 购买成功后把章节标记为已购买；当前章节有效时关闭选集弹窗并获取播放地址。
 */
internal class ChooseChapterHandler(
    private val syntax: Syntax<VideoDetailState, VideoDetailEffect>,
    private val vm: VideoDetailVM
) {
    suspend operator fun invoke() {
        // The position is found before the reduce. A missing id gives -1, which fails the range
        // check and takes the else branch.
        val index = syntax.state.totalList.indexOfFirst {
            it.id == syntax.state.currentChapterId
        }
        syntax.reduce(CopyChapterListReducer)
        if (index in 0..<syntax.state.chapterList.size) {
            syntax.postSideEffect(VideoDetailEffect.HideChooseChapterDialog)
            vm.getUrl(index)
        } else
            syntax.reduce(ResetSelectionReducer)
    }
}
