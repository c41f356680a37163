/*
 * Decides what happens when the episode at a given index of totalList is requested. Unlocked
 * episodes go straight to vm.getUrl. Locked ones are checked in order: the user must be logged in,
 * the episode must be the first locked entry, and then the stored unlockType picks how to unlock.
 * Every branch either calls into VideoDetailVM or posts a VideoDetailEffect, and nothing here
 * reduces state.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.entity.isLogin
import com.github.velvevel.core.ext.toXmlString
import com.github.velvevel.core.mmkv.ConfigRepository
import com.github.velvevel.video.R
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.Syntax

internal class CheckLockStateIntent(
    private val index: Int,
    private val vm: VideoDetailVM,
) {

    suspend operator fun invoke(syntax: Syntax<VideoDetailState, VideoDetailEffect>) = Unit.apply {
        val state = syntax.state
        // An index outside totalList makes getOrNull return null, so the block exits and nothing
        // happens.
        val item = state.totalList.getOrNull(index) ?: return@apply
        val id = item.id

        // 1. 未锁定，直接播放
        if (!item.isLocked) {
            vm.getUrl(id)
            return@apply
        }

        // 2. 未登录，打开登录
        if (!state.userInfo.isLogin()) {
            syntax.postSideEffect(VideoDetailEffect.OpenLogin)
            return@apply
        }

        // 3. 已锁定，判断是否可以点击（只有上一个不是锁定的才能点击当前的）
        val canClick = state.totalList.firstOrNull { it.isLocked }?.id == id

        // Only the first locked entry passes; e.g. with A unlocked, B locked and C locked,
        // requesting C gives canClick false because firstOrNull finds B.
        if (!canClick) {
            syntax.postSideEffect(VideoDetailEffect.Toast(toXmlString(R.string.video_can_not_skip_set_to_unlock)))
            return@apply
        }

        // 4. 判断用户的解锁方式是否已经选择了
        val unlockType = ConfigRepository.unlockType.value
        // unlockType is read from ConfigRepository, not from state, and a value outside 0 to 3
        // matches no branch, so nothing happens.
        when (unlockType) {
            // 4.1 已经选择了解锁方式
            1 -> { //广告解锁
                // With HAS_PAY set the reward ad plays directly; otherwise checkAdUnlock is called
                // instead.
                if (ConfigRepository.HAS_PAY) { //如果已支付，则播放奖励广告
                    vm.playRewardAd(id)
                } else { //如果未支付，则检查广告解锁
                    vm.checkAdUnlock(id)
                }
            }

            2 -> { // 单集解锁
                // A chapter missing from chapterList is priced at 0.0, so any balance of zero or
                // more goes on to buyChapter.
                val price = state.chapterList.find { it.id == id }?.price ?: 0.0
                val diamond = state.userInfo?.diamond ?: 0.0
                if (diamond >= price) {
                    vm.buyChapter(listOf(id))
                } else {
                    // On a shortfall the vm clears the unlock type first, then a toast and the
                    // choice dialog for this id are posted, in that order.
                    vm.clearUnlockType()
                    syntax.postSideEffect(
                        VideoDetailEffect.Toast(
                            toXmlString(
                                R.string.video_insufficient_balance
                            )
                        )
                    )
                    syntax.postSideEffect(VideoDetailEffect.ShowChooseUnlockTypeDialog(id))
                }
            }

            3 -> { // 全集解锁
                // The whole-video price comes from videoInfo, is 0.0 when videoInfo is null, and
                // is compared against the same diamond balance.
                val price = state.videoInfo?.price ?: 0.0
                val diamond = state.userInfo?.diamond ?: 0.0
                if (diamond >= price) {
                    vm.buyVideo()
                } else {
                    vm.clearUnlockType()
                    syntax.postSideEffect(
                        VideoDetailEffect.Toast(
                            toXmlString(
                                R.string.video_insufficient_balance
                            )
                        )
                    )
                    syntax.postSideEffect(VideoDetailEffect.ShowChooseUnlockTypeDialog(id))
                }
            }

            // 4.2 未选择解锁方式
            0 -> {
                // No method chosen yet, so only the choice dialog for this id is posted.
                syntax.postSideEffect(VideoDetailEffect.ShowChooseUnlockTypeDialog(id))
            }
        }
    }
}
