/*
 * Keys each chapter row by its position and ignores the chapter, so index 3 yields key 3.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.core.entity.video.VideoChapterDetailInfo

internal object ItemIndexKey : (Int, VideoChapterDetailInfo) -> Any {
    override fun invoke(index: Int, item: VideoChapterDetailInfo): Any = index
}
