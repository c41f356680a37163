/*
 * Click handler that gives onClickVideo the bound video's realVideoId rather than the whole
 * RankVideoInfo.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.core.entity.video.RankVideoInfo

/**
 * 点击时回调视频的真实id
 */
internal class RankScreenKt1Click(
    private val onClickVideo: (Any?) -> Unit,
    private val videoInfo: RankVideoInfo,
) : () -> Unit {
    override fun invoke() {
        onClickVideo(videoInfo.realVideoId)
    }
}
