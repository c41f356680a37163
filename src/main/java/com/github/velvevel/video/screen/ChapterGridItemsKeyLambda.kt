/*
 * Maps a grid's index-only key request onto the supplied key function, passing the chapter at that
 * index as well.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.core.entity.video.VideoChapterDetailInfo

class ChapterGridItemsKeyLambda(
    private val key: (index: Int, item: VideoChapterDetailInfo) -> Any,
    private val items: List<VideoChapterDetailInfo>,
) : Function1<Int, Any> {
    override fun invoke(p1: Int): Any {
        return key(p1, items[p1])
    }
}
