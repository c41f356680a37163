/*
 * Flow-collector step that ignores the collector and calls vm.switchCollect with the chapter info
 * given at construction.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.entity.video.VideoChapterDetailInfo
import kotlinx.coroutines.flow.FlowCollector

class SwitchCollectCollector(
    private val vm: VideoDetailVM,
    private val chapterInfo: VideoChapterDetailInfo
) {
    suspend operator fun invoke(collector: FlowCollector<Unit?>) {
        vm.switchCollect(chapterInfo)
    }
}
