/*
 * Asks the UI to show a reward ad for the chapter when one is available. Otherwise it shows a
 * load-failure toast, scrolls back to a playable item, clears the unlock choice and ad config, and
 * closes the unlock-type dialog.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.common.R
import com.github.velvevel.core.entity.main.RewardAdUtil
import com.github.velvevel.core.ext.toXmlString
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.Syntax

class PlayRewardAdAction(
    private val chapterId: String,
    private val vm: VideoDetailVM
) {
    suspend operator fun invoke(syntax: Syntax<VideoDetailState, VideoDetailEffect>) {
        if (RewardAdUtil.hasAvailableAd()) {
            syntax.postSideEffect(
                VideoDetailEffect.ShowRewardAd(
                    chapterId
                )
            )
        } else {
            syntax.postSideEffect(VideoDetailEffect.Toast(R.string.common_ad_load_fail.toXmlString()))
            // Scroll back to the last chapter that is playable without unlocking
            val scrollIndex = syntax.state.totalList.indexOfLast { item ->
                !item.isLocked && item.type == 0
            }
            // indexOfLast returns -1 when no item is both unlocked and of type 0, so no scroll is
            // posted in that case.
            if (scrollIndex != -1) {
                syntax.postSideEffect(VideoDetailEffect.ScrollToIndex(index = scrollIndex))
            }
            vm.clearUnlockType()
            RewardAdUtil.resetRewardAdConfigInfoList()
            // The dialog is hidden only after the unlock type and ad config have been reset.
            syntax.postSideEffect(VideoDetailEffect.HideChooseUnlockTypeDialog)
        }
    }
}
