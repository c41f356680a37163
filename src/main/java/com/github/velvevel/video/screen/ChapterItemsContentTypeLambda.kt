package com.github.velvevel.video.screen

import com.github.velvevel.core.entity.video.VideoChapterDetailInfo

/**
 * Every valid index maps to null, so all items share one content type.
 */
class ChapterItemsContentTypeLambda(
    private val items: List<VideoChapterDetailInfo>,
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        // The item is read only for its bounds check; all items share the null content type
        items[p1]
        return null
    }
}
