/*
 * Fills one pager page's lazy grid with the chapters of the group at that page's index. Each
 * item's click is wired to the view model's chapter selection.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import com.github.velvevel.video.screen.contract.VideoDetailState
import com.github.velvevel.video.screen.vm.VideoDetailVM
import com.lt.compose_views.compose_pager.ComposePagerScope

private class ChooseChapterGridContent(
    private val pager: ComposePagerScope,
    private val vmState: State<VideoDetailState>,
    private val vm: VideoDetailVM
) : Function1<LazyGridScope, Unit> {

    override fun invoke(scope: LazyGridScope) {
        // The page index selects the group directly, so chapterGroupList needs at least as many
        // groups as the pager has pages.
        val list = vmState.value.chapterGroupList[pager.index]
        scope.items(
            list.size,
            contentType = ChapterGridItemsContentTypeLambda(list),
            itemContent = { index ->
                val info = list[index]
                ChooseChapterDialogChapterItem(
                    info,
                    vmState.value.currentChapterId,
                    onItemClick = ChooseChapterDialogItemClick { vm.clickChapter(info.id) }
                )
            }
        )


    }
}
