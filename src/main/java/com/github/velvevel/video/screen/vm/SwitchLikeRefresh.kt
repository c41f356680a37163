/*
 * Applies the like switch for the given chapter through vm.switchLike and ignores the collector it
 * receives.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.entity.video.VideoChapterDetailInfo
import kotlinx.coroutines.flow.FlowCollector

internal class SwitchLikeRefresh(
    private val vm: VideoDetailVM,
    private val chapterInfo: VideoChapterDetailInfo
) {

    suspend operator fun invoke(
        collector: FlowCollector<Any>
    ) {
        vm.switchLike(chapterInfo)
    }
}
