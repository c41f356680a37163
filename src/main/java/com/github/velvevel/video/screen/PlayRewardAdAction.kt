/*
 * Callback bound to one chapter id that asks the view model to play a reward ad for that chapter.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.video.screen.vm.VideoDetailVM

private class PlayRewardAdAction(
    private val vm: VideoDetailVM,
    private val chapterId: String
) : () -> Unit {
    override fun invoke() {
        vm.playRewardAd(chapterId)
    }
}
