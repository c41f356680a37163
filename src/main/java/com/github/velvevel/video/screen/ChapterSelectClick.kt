/*
 * Click handler that asks the view model to select a chapter, identified by the id of the chapter
 * it was built with.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.core.entity.video.VideoChapterDetailInfo
import com.github.velvevel.video.screen.vm.VideoDetailVM

internal class ChapterSelectClick(
    private val vm: VideoDetailVM,
    private val chapterInfo: VideoChapterDetailInfo
): () -> Unit {
    override fun invoke() {
        vm.clickChapter(chapterInfo.id)
    }
}
