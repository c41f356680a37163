/*
 * Compares two chapters by their sort field in ascending order. Equal sorts return 0, so a stable
 * sort such as sortedWith keeps their order.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.entity.video.VideoChapterDetailInfo
import kotlin.comparisons.compareValues

class VideoChapterSortComparator2 : Comparator<VideoChapterDetailInfo> {
    override fun compare(
        o1: VideoChapterDetailInfo,
        o2: VideoChapterDetailInfo
    ): Int {
        return compareValues(o1.sort, o2.sort)
    }
}
