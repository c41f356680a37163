/*
 * Adapts a per-chapter span function to the index-only span signature a lazy grid expects, looking
 * up the chapter by index.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.github.velvevel.core.entity.video.VideoChapterDetailInfo

class ChapterGridItemSpanLambda(
    private val span: LazyGridItemSpanScope.(
    index: Int,
    item: VideoChapterDetailInfo
    ) -> GridItemSpan,
    private val items: List<VideoChapterDetailInfo>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(
        p1: LazyGridItemSpanScope,
        p2: Int
    ): GridItemSpan {
        // An index outside items throws, since the list is indexed directly.
        return span(p1, p2, items[p2])
    }
}
